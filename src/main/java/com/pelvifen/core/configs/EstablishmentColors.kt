/*
 * Holds three nullable colour Ints; the constructor and reset() both clear them to null.
 */
package com.pelvifen.core.configs

public class EstablishmentColors {

    public var color1: Int? = null
    public var color2: Int? = null
    public var color3: Int? = null

    init {
        reset()
    }

    public fun reset () {
        color1 = null
        color2 = null
        color3 = null
    }

}
