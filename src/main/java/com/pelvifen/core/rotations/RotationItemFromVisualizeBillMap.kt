/*
 * Holds one bill item's barcode and quantity for rotation handling.
 */
package com.pelvifen.core.rotations

class RotationItemFromVisualizeBillMap(
    val quantity: Float,
    val barcode: String
)
