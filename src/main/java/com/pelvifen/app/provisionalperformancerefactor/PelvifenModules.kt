/*
 * Pushes the configured main and secondary fonts and three theme colours into ComponentsModule.
 */
package com.pelvifen.app.provisionalperformancerefactor

import android.content.Context
import com.pelvifen.components.ComponentsModule
import com.pelvifen.components.CustomerThemeColors
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.fonts.FontFactory

object PelvifenModules {
    /**
     * Exposed as a static method, so Java callers need no INSTANCE reference.
     */
    @JvmStatic
    fun updateComponentsModule(context: Context) {
        // If createStaticsInstance has not set databaseAccess, nothing is read and
        // ComponentsModule is left untouched.
        if (PelvifenStatics.databaseAccess != null) {
            ComponentsModule.update(
                FontFactory.getInstance().getFont(context, Configs.getMainFont(PelvifenStatics.databaseAccess!!)),
                FontFactory.getInstance().getFont(context, Configs.getSecondFont(PelvifenStatics.databaseAccess!!)),
                CustomerThemeColors(
                    ColorManager.getColor1(context),
                    ColorManager.getColor2(context),
                    ColorManager.getColor3(context)
                )
            )
        }
    }
}
