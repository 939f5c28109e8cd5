/*
 * Converts a dip count to device pixels with the display metrics, dropping any fraction: 3 dip at
 * density 1.5 gives 4.
 */
package com.pelvifen.core.commons

import android.content.Context
import android.util.TypedValue

object DIPtoPixel {
    @JvmStatic
    fun convertDIPtoPIXEL(context: Context, dip: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dip.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
}
