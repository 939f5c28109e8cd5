/*
 * Keeps one PlugPagManager in a companion field, built on the first call that passes a non-null
 * Context. Later calls, with or without a context, return that same instance. release() clears the
 * field, so the next call with a context builds a new instance.
 */
package com.pelvifen.features.payments.pagseguro.plugpag

import android.content.Context

import br.com.obnelia.pagseguro.plugpag.PlugPag
import br.com.obnelia.pagseguro.plugpag.PlugPagAppIdentification

/**
 * Holds one PlugPag instance, identified to the library as "Pelvifen" "1.0".
 */
class PlugPagManager(context: Context) {

    var plugPag: PlugPag?

    init {
        // Inicialização do Plugpag

        val appIdentification = PlugPagAppIdentification("Pelvifen", "1.0")
        plugPag = PlugPag(context, appIdentification)
    }

    companion object {
        private var sInstance: PlugPagManager? = null

        fun initialize(context: Context) {
            getInstance(context)
        }

        /**
         * Returns null until initialize() or getInstance(context) has run with a non-null context.
         */
        fun getInstance(): PlugPagManager? {
            return getInstance(null)
        }

        fun getInstance(context: Context?): PlugPagManager? {
            if (sInstance == null && context != null) {
                sInstance = PlugPagManager(context)
            }

            return sInstance
        }

        fun release() {
            if (sInstance != null) {
                sInstance = null
            }
        }
    }
}
