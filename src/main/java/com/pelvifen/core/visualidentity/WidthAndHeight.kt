package com.pelvifen.core.visualidentity

/**
 * A width and height pair in pixels. Kept as doubles so VisualIdentityUtils can scale them by a
 * ratio; the Int constructor takes sizes as Bitmap and LayoutParams give them.
 */
data class WidthAndHeight(val width: Double, val height: Double) {
    constructor(width: Int, height: Int) : this(width.toDouble(), height.toDouble())
}
