/*
 * Callback reporting save progress as an integer and, separately, a save event.
 */
package com.pelvifen.core.listeners

interface SaveUpdatesListener {
	fun onSave()
	fun onSaveProgress(progress: Int)
}
