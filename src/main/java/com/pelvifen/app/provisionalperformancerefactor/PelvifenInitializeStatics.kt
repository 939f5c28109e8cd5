/*
 * Starts helpers that read PelvifenStatics.databaseAccess, so createStaticsInstance must run
 * first.
 */
package com.pelvifen.app.provisionalperformancerefactor

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.pelvifen.core.anr_watchdog.ANR
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.hourmanager.HourManager

fun initializeStatics(context: Context) {
    ANR().start(PelvifenStatics.databaseAccess)
    Configs.loadAssetsFontsName(context)
    HourManager.init(PelvifenStatics.databaseAccess)

    enableAutoRotate(context)
}

private fun enableAutoRotate(context: Context) {
    // On API 23 and later, writing system settings needs the permission the user grants; without
    // it, the function returns and changes nothing.
    if (Build.VERSION.SDK_INT >= 23 &&
        !Settings.System.canWrite(context)
    ) return

    Settings.System.putInt(
        context.contentResolver,
        Settings.System.ACCELEROMETER_ROTATION,
        1
    )
}
