/*
 * Holds main and secondary font names; the constructor and reset() null both.
 */
package com.pelvifen.core.configs

public class EstablishmentFontsConfigs {

    public var mainFont: String? = null
    public var secFont: String? = null

    init {
        reset()
    }

    public fun reset() {
        mainFont = null
        secFont = null
    }

}
