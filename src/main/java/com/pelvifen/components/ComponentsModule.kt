package com.pelvifen.components

import android.graphics.Typeface

/**
 * Global settings for the library's components. Each field stays null until update is called.
 */
object ComponentsModule {

    internal var mainFont: Typeface? = null
    internal var secondaryFont: Typeface? = null
    internal var customerThemeColors: CustomerThemeColors? = null

    /**
     *  Launch this function before you use a component to define main font, secondary font and
     *  primary, secondary and text colors
     *
     *  @param [mainFont] The main font to be used in the components of the library
     *  @param [secondaryFont] The secondary font to be used in the components of the library
     *  @param [customerThemeColors] An object to define the colors for primary, secondary and text
     */
    fun update(
        mainFont: Typeface?,
        secondaryFont: Typeface?,
        customerThemeColors: CustomerThemeColors?
    ) {
        // All three values are replaced together, so passing null for one clears it rather than
        // keeping the previous value.
        this.mainFont = mainFont
        this.secondaryFont = secondaryFont
        this.customerThemeColors = customerThemeColors
    }

    @JvmStatic
    fun getMainFontOutsideModule() = mainFont

    @JvmStatic
    fun getSecondaryFontOutsideModule() = secondaryFont
}
