/*
 * Sets a TextView's text size, interpreting the value as scaled pixels (sp).
 */
package com.pelvifen.core.extension

import android.util.TypedValue
import android.widget.TextView

fun TextView.setTextSize(size: Float) {
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}
