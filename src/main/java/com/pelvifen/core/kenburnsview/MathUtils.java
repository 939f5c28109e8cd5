/*
 * Rounds a float to a given number of decimal places and gives a rectangle's width-to-height
 * ratio.
 */
package com.pelvifen.core.kenburnsview;

import android.graphics.RectF;

public final class MathUtils {

    protected static float truncate(float value, int decimalPlaces) {
        final float mult = (float) Math.pow(10, decimalPlaces);
        // For truncate(1.236f, 2): mult is 100, 123.6 rounds to 124, and 124 / 100 gives 1.24.
        return Math.round(value * mult) / mult;
    }

    protected static float getRectRatio(RectF rect) {
        return rect.width() / rect.height();
    }
}
