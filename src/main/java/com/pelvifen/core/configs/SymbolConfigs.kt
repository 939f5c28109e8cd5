/*
 * Holds a nullable sign flag and price prefix, both null until assigned and after reset.
 */
package com.pelvifen.core.configs

class SymbolConfigs {
    var hasRSSign: Boolean? = null
    var pricePrefix: String? = null

    init {
        reset()
    }

    fun reset() {
        hasRSSign = null
        pricePrefix = null
    }
}
