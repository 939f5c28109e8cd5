/*
 * Gathers device metrics into a DeviceData for the terminal update request. createDeviceData
 * builds it by calling one private reader per field, passing the values in the constructor's
 * positional order. Several readers catch their own failures and return a fallback value (an empty
 * string, VERSION_NOT_FOUND or 0). The object keeps no state between calls.
 */
package com.pelvifen.features.update

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.connection.CheckConnectivity
import com.pelvifen.utils.UUIDUtils

import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Coleta metricas do dispositivo para serem enviadas na requisição onde faz o update do terminal
 */
internal object DeviceFactory {

    private const val LOCK_PACKAGE = "com.pelvifen.goomerlauncher"
    private const val NO_FLAGS = 0
    private const val VERSION_NOT_FOUND = "Versão não encontrada."
    private const val HUNDRED = 100
    private const val DEFAULT_BATTERY_LEVEL = -1

    @JvmStatic
    fun createDeviceData(context: Context, dba: DatabaseAccess): DeviceData {
        return DeviceData(
            CheckConnectivity.getSignalIntensity(context),
            getDeviceName(),
            getBatteryLevel(context),
            getAppVersion(context),
            UUIDUtils.getUUID(context),
            Build.VERSION.RELEASE,
            getUpdateAt(dba),
            getLockVersion(context),
            getMacAddress()
        )
    }
    /**
     * startsWith is case-sensitive. Manufacturer "abc" with model "abc 5" gives "Abc 5", while
     * model "Z9" gives "AbcZ9", joined with no space.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model.capitalize(Locale.ROOT)
        } else {
            manufacturer.capitalize(Locale.ROOT) + model
        }
    }

    /**
     * A failed read of the establishment's updatedAt gives an empty string rather than stopping
     * the request.
     */
    private fun getUpdateAt(dba: DatabaseAccess): String {
        return try {
            dateAsString(dba.establishment.updatedAt)
        } catch (e: Exception) {
            dateAsString(null)
        }
    }

    private fun dateAsString(date: Date?): String {
        // The pattern gives a two-digit year, then month, day, hour, minute and second, then the
        // zone offset such as -0300.
        val format = SimpleDateFormat("yyMMddHHmmssZZ", Locale.US)
        return if (date != null) format.format(date) else ""
    }

    private fun getBatteryLevel(context: Context): Int {
        // From API 21 the capacity property is already a percentage. Older versions read the
        // sticky ACTION_BATTERY_CHANGED intent by registering a null receiver, and report 0 if no
        // intent comes back.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } else {
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            intent?.let { calculateBatteryPct(it) } ?: 0
        }
    }

    private fun calculateBatteryPct(intent: Intent): Int {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, DEFAULT_BATTERY_LEVEL)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, DEFAULT_BATTERY_LEVEL)
        // The double division keeps the fraction before the result is truncated to Int: level 7
        // with scale 10 gives 70.
        return (level.toDouble() / scale.toDouble() * HUNDRED).toInt()
    }

    private fun getAppVersion(context: Context): String {

        // This value is kept when the package is not found or when versionName is null.
        var version = VERSION_NOT_FOUND

        try {

            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, NO_FLAGS)
            packageInfo.versionName?.let { version = it }

        } catch (ex: PackageManager.NameNotFoundException) { }

        return version
    }

    private fun getMacAddress(): String{
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the wlan0 interface, matched in any case, is read. A missing hardware
                // address or any exception yields an empty string.
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                val macBytes = nif.hardwareAddress ?: return ""
                val macAddress = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and the trailing
                    // colon is dropped afterwards, so bytes 0x0A and 0xFF give "0A:FF".
                    macAddress.append(String.format("%02X:", b))
                }
                if (macAddress.isNotEmpty()) {
                    macAddress.deleteCharAt(macAddress.length - 1)
                }
                return macAddress.toString()
            }
        } catch (ex: Exception) {
        }
        return ""
    }

    private fun getLockVersion(context: Context): String {
        return try {
            // Reads the version of the separate LOCK_PACKAGE app. Any failure, such as that app
            // not being installed, gives VERSION_NOT_FOUND.
            context.packageManager.getPackageInfo(LOCK_PACKAGE, NO_FLAGS).versionName
        } catch (ex: Exception) {
            VERSION_NOT_FOUND
        }
    }
}
