/*
 * Hands out the local-server connection: getInstance lazily creates one shared middleware, and
 * connectionLocalServer asks ConnectionLocalServer.getInstance on every call.
 */
package com.pelvifen.core.connectionnewapi

class MiddlewareLocalServer : OnMiddlewareLocalServerContract {

    companion object {
        private var instance: MiddlewareLocalServer? = null

        fun getInstance() : MiddlewareLocalServer{
            if (instance == null) {
                instance = MiddlewareLocalServer()
            }
            return instance as MiddlewareLocalServer
        }

    }

    override fun connectionLocalServer()  = ConnectionLocalServer.getInstance()
}
