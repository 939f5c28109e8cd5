/*
 * Callback receiving a Capsule from the web API package on update.
 */
package com.pelvifen.core.listeners

import br.com.pelvifen.web.api.Capsule

interface UpdateEstablishmentListener {
    fun onUpdate(capsule: Capsule)
}
