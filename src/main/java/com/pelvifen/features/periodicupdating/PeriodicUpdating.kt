/*
 * Schedules repeated background updates in two ways. A java.util.Timer runs
 * PeriodicUpdatingTimerTask immediately and then every Pelvifen.TIME_INTERVAL_FOR_UPDATES
 * milliseconds, and ServiceManagerAlarmUtils sets an alarm. The timer lives in the companion
 * object, so all instances share one, and restarting cancels the old timer first.
 */
package com.pelvifen.features.periodicupdating

import android.content.Context
import android.os.Build
import com.pelvifen.app.Pelvifen
import com.pelvifen.core.servicemanageralarm.ServiceManagerAlarmUtils
import java.util.Timer

class PeriodicUpdating(
    private val context: Context
) {
    fun startPeriodicUpdatingTimerTask() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
        }

        timer = Timer()

        timer!!.schedule(
            PeriodicUpdatingTimerTask(context),
            0,
            Pelvifen.TIME_INTERVAL_FOR_UPDATES
        )
    }

    fun startAlarmService() {
        // Below API 21 a periodic alarm is set; otherwise only the next alarm is scheduled, and
        // any exception is printed rather than thrown.
        if (Build.VERSION.SDK_INT < 21) {
            ServiceManagerAlarmUtils.schedulePeriodicAlarm(context, System.currentTimeMillis())
        } else {
            try {
                ServiceManagerAlarmUtils.scheduleNextAlarm(context, System.currentTimeMillis())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private var timer: Timer? = null
    }
}
