package com.pelvifen.core.servicemanageralarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelvifen.app.Pelvifen
import com.pelvifen.core.services.ServiceManager

/**
 * Schedules the periodic start of ServiceManager (the data sync), every
 * Pelvifen.TIME_INTERVAL_FOR_UPDATES (5 minutes).
 *
 * - [schedulePeriodicAlarm] (below API 21): one repeating alarm that starts ServiceManager
 *   directly. Its PendingIntent (service, request code 0) is the one LoginActivity and
 *   ConfigurationActivity look up and cancel.
 * - [scheduleNextAlarm] (API 21 and up): a single alarm that sends the "serviceManagerAlarmAction"
 *   broadcast, which BaseActivity's ServiceManagerAlarmReceiver turns into a ServiceManager start
 *   and the next alarm. Scheduling again replaces the pending alarm.
 */
object ServiceManagerAlarmUtils {

    const val SERVICE_MANAGER_ALARM_ACTION = "serviceManagerAlarmAction"
    private const val REQUEST_CODE = 0

    @JvmStatic
    fun schedulePeriodicAlarm(context: Context, currentTimeMillis: Long) {
        val intent = Intent(context, ServiceManager::class.java)
        val pendingIntent = PendingIntent.getService(context, REQUEST_CODE, intent, pendingIntentFlags())
        getAlarmManager(context).setRepeating(
            AlarmManager.RTC_WAKEUP,
            currentTimeMillis + Pelvifen.TIME_INTERVAL_FOR_UPDATES,
            Pelvifen.TIME_INTERVAL_FOR_UPDATES,
            pendingIntent
        )
    }

    @JvmStatic
    fun scheduleNextAlarm(context: Context, currentTimeMillis: Long) {
        val intent = Intent(SERVICE_MANAGER_ALARM_ACTION).setPackage(context.packageName)
        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, pendingIntentFlags())
        val triggerAtMillis = currentTimeMillis + Pelvifen.TIME_INTERVAL_FOR_UPDATES
        val alarmManager = getAlarmManager(context)
        // Inexact alarms need no exact-alarm permission; the idle variant still fires in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }

    private fun getAlarmManager(context: Context): AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun pendingIntentFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
