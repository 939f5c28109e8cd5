/*
 * Starts a service by class from a context, choosing the start call by platform version and
 * logging the service name.
 */
package com.pelvifen.core.services

import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelvifen.core.debug.Log
import kotlin.jvm.JvmStatic

object ServiceUtils {

    @JvmStatic
    fun startCustomService(context: Context, service: Class<*>) {

        val intent = Intent(context, service)

        // On O and later the started service must itself call startForeground promptly, or the
        // system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        Log.d("START SERVICE: ${service.getSimpleName()}")
    }
}
