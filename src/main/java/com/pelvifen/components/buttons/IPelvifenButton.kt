/*
 * Recoloring contract for the buttons; isResource defaults to false, so a color is taken as a raw
 * ARGB int unless stated otherwise.
 */
package com.pelvifen.components.buttons

interface IPelvifenButton {
    fun setColorAfterLollipop(colorRes: Int, isResource: Boolean)
    fun setColorUntilLollipop(colorRes: Int, isResource: Boolean)
    fun updateButtonColor(color: Int, isResource: Boolean = false)
}
