/*
 * Starts ServiceManager whenever this alarm broadcast arrives, then schedules the next alarm from
 * the current time so the cycle repeats.
 */
package com.pelvifen.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.pelvifen.core.servicemanageralarm.ServiceManagerAlarmUtils
import com.pelvifen.core.services.ServiceManager

class ServiceManagerAlarmReceiver(private val context: Context) : BroadcastReceiver() {

    override fun onReceive(mainContext: Context?, receivedIntent: Intent?) {

        // Uses the context given at construction, not the one onReceive is passed.
        val intent = Intent(context, ServiceManager::class.java)
        context.startService(intent)
        ServiceManagerAlarmUtils.scheduleNextAlarm(context, System.currentTimeMillis())

    }
}
