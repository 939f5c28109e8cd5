/*
 * Keeps a device identifier in shared preferences under the device_id key; it is created once and
 * read back afterwards. initializeUUIDUtils fills it on a background thread, because the
 * advertising id lookup may not run on the main thread. getUUID can run before that thread has
 * saved anything.
 */
package com.pelvifen.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.pelvifen.core.configs.Configs
import java.io.IOException

object UUIDUtils {
    private const val DEVICE_ID = "device_id"

    @JvmStatic
    fun getUUID(context: Context): String {
        return SharedPreferencesUtils.getStringData(context, DEVICE_ID)
    }

    fun initializeUUIDUtils(context: Context) {
        // Generation starts only when the read returns null, so an id that is already stored is
        // never replaced.
        if (SharedPreferencesUtils.getStringData(context, DEVICE_ID) == null) {
            object : Thread() {
                override fun run() {
                    // Falls back to the device serial when the advertising id is unavailable
                    var deviceId: String?
                    try {
                        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        deviceId = info.id
                    } catch (e: IOException) {
                        e.printStackTrace()
                        deviceId = Configs.serialBuild
                    } catch (e: GooglePlayServicesNotAvailableException) {
                        e.printStackTrace()
                        deviceId = Configs.serialBuild
                    } catch (e: GooglePlayServicesRepairableException) {
                        e.printStackTrace()
                        deviceId = Configs.serialBuild
                    }

                    // If the lookup throws an exception type not caught above, it escapes the
                    // thread and nothing is saved.
                    SharedPreferencesUtils.saveData(context, DEVICE_ID, deviceId)
                }
            }.start()
        }
    }
}
