package com.pelvifen.components.text

interface IPelvifenTextView {

    fun updateText(message: String)

    /**
     * PelvifenTextView reads the size as pixels, not sp.
     */
    fun updateTextSize(size: Int)

}
