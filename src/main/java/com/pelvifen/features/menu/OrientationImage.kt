/*
 * Names two image orientations: portrait and landscape.
 */
package com.pelvifen.features.menu

enum class OrientationImage {
    PORTRAIT,
    LANDSCAPE
}
