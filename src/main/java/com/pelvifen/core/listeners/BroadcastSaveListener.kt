/*
 * Callback for a save event carrying a broadcast string, a picture list whose entries may be null,
 * and a meals-saved flag.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.Pictures

interface BroadcastSaveListener {
	fun onSaveWithBroadcast(broadcast: String, pics: List<Pictures?>, mealsSaved: Boolean)
}
