package com.pelvifen.core.visualidentity

object VisualIdentityUtils {

    @JvmStatic
    fun getLogoWidthAndHeight(bitmap: WidthAndHeight, view: WidthAndHeight): WidthAndHeight {
        val heightImpellingRate: Double = bitmap.height / bitmap.width
        val widthImpellingRate: Double = bitmap.width / bitmap.height

        val resultHeight: Double
        val resultWidth: Double

        // Keeps the natural size when smaller on both axes, fits width when only wider, else fits
        // within both width and height; 400x100 in 200x300 gives 200x50.
        if (bitmap.height < view.height && bitmap.width < view.width) {
            resultHeight = bitmap.height
            resultWidth = bitmap.width
        } else if (bitmap.height < view.height && bitmap.width > view.width) {
            resultWidth = view.width
            resultHeight = heightImpellingRate * resultWidth
        } else {
            resultHeight = minOf(view.height, heightImpellingRate * view.width)
            resultWidth = widthImpellingRate * resultHeight
        }

        return WidthAndHeight(resultWidth, resultHeight)
    }
}
