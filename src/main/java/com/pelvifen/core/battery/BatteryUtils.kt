/*
 * Stateless helpers that read battery level and charging status from the system and apply the
 * comparisons BatteryReceiver uses. Each read branches on the SDK level, choosing either
 * BatteryManager properties or the sticky battery-changed intent.
 */
package com.pelvifen.core.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

object BatteryUtils {

    fun getPercentageLevel(context: Context): Int {
        val currentLevel: Int
        // On API 21 and above, the capacity property gives the level directly. Older versions
        // register a null receiver, which only returns the last sticky intent, and fall back to 0
        // when no intent exists.
        if (Build.VERSION.SDK_INT >= 21) {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            currentLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } else {
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            currentLevel = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: 0
        }
        return currentLevel
    }

    fun isCharging(context: Context): Boolean {
        val status: Int
        // On API 26 and above, the status property is used. Otherwise the sticky intent's status
        // is read, with -1 when it is missing.
        if (Build.VERSION.SDK_INT >= 26) {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        } else {
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        }
        // Only the charging status counts, so full, discharging and unknown statuses all return
        // false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
    }

    fun isLowFill(currentLevel: Int): Boolean {
        // The threshold is inclusive, so 25 returns true and 26 returns false.
        return currentLevel <= 25
    }

    fun shouldUpdateThePercentageLevel(shownLevel: Int, newLevel: Int): Boolean {
        return shownLevel != newLevel
    }
}
