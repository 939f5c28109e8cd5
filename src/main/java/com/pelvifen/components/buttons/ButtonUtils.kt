/*
 * Maps an OverrideColor to the matching raw color in the module's theme colors; it throws if those
 * are unset, so the solid button checks for them first.
 */
package com.pelvifen.components.buttons

import com.pelvifen.components.ComponentsModule

object ButtonUtils {
    fun getColorByOverrideAttribute(overrideColor: OverrideColor): Int =
        when (overrideColor) {
            OverrideColor.COLOR1 -> ComponentsModule.customerThemeColors!!.color1
            OverrideColor.COLOR2 -> ComponentsModule.customerThemeColors!!.color2
            OverrideColor.COLOR3 -> ComponentsModule.customerThemeColors!!.color3
        }
}
