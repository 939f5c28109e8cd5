/*
 * Declares the middleware's nullable connection getter and a shared socket timeout constant.
 */
package com.pelvifen.core.connectionnewapi

interface OnMiddlewareLocalServerContract {

    interface CONSTANTS{
        companion object {
            const val MY_SOCKET_TIMEOUT_MS = 30000
        }
    }

    fun connectionLocalServer() : ConnectionsLocalServerContract?
}
