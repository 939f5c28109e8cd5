package com.pelvifen.components

/**
 * An object to define the colors for primary, secondary and text
 *
 *  @param [color1] Use this color in the components that you want to define the primary color
 *  @param [color2] Use this color in the components that you want to define the text color
 *  @param [color3] Use this color in the components that you want to define the secondary color
 */
data class CustomerThemeColors(
    val color1: Int,
    val color2: Int,
    val color3: Int
)
