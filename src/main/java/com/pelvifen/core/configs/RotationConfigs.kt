/*
 * Holds per-language art rotation values, matching dessert art values, a background value and a
 * drinks-and-desserts flag, all nullable and null until a caller assigns them.
 */
package com.pelvifen.core.configs

class RotationConfigs {
    var artRotationPortuguese: Int? = null
    var artRotationSpanish: Int? = null
    var artRotationEnglish: Int? = null
    var artRotationDesertsPortuguese: Int? = null
    var artRotationDesertsSpanish: Int? = null
    var artRotationDesertsEnglish: Int? = null
    var bgRotation: Int? = null
    var hasDrinksAndDessertsOnRotation: Boolean? = null

    init {
        reset()
    }

    /**
     * Calling this on a used instance gives the same all-null state that a new instance starts
     * with.
     */
    fun reset() {
        artRotationPortuguese = null
        artRotationSpanish = null
        artRotationEnglish = null
        artRotationDesertsPortuguese = null
        artRotationDesertsSpanish = null
        artRotationDesertsEnglish = null
        bgRotation = null
        hasDrinksAndDessertsOnRotation = null
    }
}
