/*
 * Holds nullable stroke, background and text colors for a toast; construction and reset leave all
 * three null.
 */
package com.pelvifen.core.configs

class ToastConfigs {
    var strokeColor: Int? = null
    var bgColor: Int? = null
    var textColor: Int? = null

    init {
        reset()
    }

    fun reset() {
        strokeColor = null
        bgColor = null
        textColor = null
    }
}
