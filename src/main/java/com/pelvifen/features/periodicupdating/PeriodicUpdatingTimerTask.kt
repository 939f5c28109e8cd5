/*
 * On each run on the Timer's background thread, starts the ServiceManager service with an explicit
 * intent.
 */
package com.pelvifen.features.periodicupdating

import android.content.Context
import android.content.Intent
import com.pelvifen.core.services.ServiceManager
import java.util.TimerTask

class PeriodicUpdatingTimerTask(
    private val context: Context
) : TimerTask() {
    override fun run() {
        val intent = Intent(context, ServiceManager::class.java)
        context.startService(intent)
    }
}
