/*
 * Helpers on ints: a brightness test for ARGB colours and a table label.
 */
package com.pelvifen.core.extension

import android.graphics.Color

/**
 * Weights the RGB channels by perceived luminance and ignores alpha. Pure red scores 0.701
 * darkness, so it counts as dark.
 */
fun Int.isDark(): Boolean {
    val darkness = 1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(
        this
    )) / 255
    return darkness >= 0.5
}

fun Int.toTableFormattedForMercadoPago(): String {
    return "Mesa $this"
}
