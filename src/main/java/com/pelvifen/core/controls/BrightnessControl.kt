package com.pelvifen.core.controls

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.lanlelor.DatabaseAccess
import java.lang.ref.WeakReference

/**
 * Holds the activity and dba weakly, so each !! below throws if either has already been collected.
 */
class BrightnessControl(activity: Activity, dba: DatabaseAccess) {
    private val weakActivity: WeakReference<Activity> = WeakReference(activity)
    private val weakDba: WeakReference<DatabaseAccess> = WeakReference(dba)

    /**
     * Responsible to change the device screen brightness level
     *
     * @param brght The brightness level (0 to 255)
     */
    private fun setBrightness(brght: Int) {
        //Must be between 0.0f to 1.0f
        var brightness = brght / 255.toFloat()
        // Only the window value is floored at 0.02 so a low setting never blanks the screen; e.g.
        // 3 gives 0.0118, raised to 0.02. The system setting still receives the raw brght.
        if (brightness < 0.02f) {
            brightness = 0.02f
        }
        val cResolver = weakActivity.get()!!.contentResolver
        val window = weakActivity.get()!!.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, writing system settings needs the user's grant. Without it the grant
            // screen is opened and nothing is changed on this call.
            if (!Settings.System.canWrite(weakActivity.get())) {
                val intent: Intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                weakActivity.get()!!.startActivity(intent)
            } else {
                try {
                    //Switch the system brightness mode to manual
                    Settings.System.putInt(
                            cResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Set the system brightness using the brightness variable value
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brght)
                // Get the current window attributes
                val layoutpars = window.attributes
                // Set the brightness of this window
                layoutpars.screenBrightness = brightness
                // Apply attribute changes to this window
                window.attributes = layoutpars
            }
        } else {
            try {
                //Switch the system brightness mode to manual
                Settings.System.putInt(
                        cResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set the system brightness using the brightness variable value
            Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brght)
            // Get the current window attributes
            val layoutpars = window.attributes
            // Set the brightness of this window
            layoutpars.screenBrightness = brightness
            // Apply attribute changes to this window
            window.attributes = layoutpars
        }
    }

    //region Public methods
    fun updateBrightness() {
        // A failed lookup is treated like a missing setting and leaves the brightness unchanged.
        val settingsBrightness = try {
            weakDba.get()!!.getSettingByType("screen_brightness")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The setting holds a percentage string; an empty or null value also leaves the brightness
        // unchanged.
        val percentage = settingsBrightness?.value?.let { brightness ->
            if (brightness.isNotEmpty()) Integer.parseInt(brightness) else null
        }

        percentage?.let {
            // Percent to 0..255 with integer division: 50 gives 127 and 100 gives 255.
            setBrightness(percentage.times(255).div(100))
        }
    }
    //endregion
}
