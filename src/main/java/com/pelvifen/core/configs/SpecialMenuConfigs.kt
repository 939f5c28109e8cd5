/*
 * Holds one nullable icon color, null at construction and after reset.
 */
package com.pelvifen.core.configs

class SpecialMenuConfigs {
    var colorPropertyIcon: Int? = null

    init {
        reset()
    }

    fun reset() {
        colorPropertyIcon = null
    }
}
