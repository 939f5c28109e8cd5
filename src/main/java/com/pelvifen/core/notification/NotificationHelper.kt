/*
 * Builds and posts the app's single silent notification, titled with the app name. One builder
 * lives as long as the helper, so text set by updateNotification carries into every later build.
 * getNotification registers the channel on Android O and later and returns the notification
 * without posting it. updateNotification posts under NOTIFICATION_ID, which replaces any
 * notification already shown with that ID.
 */
package com.pelvifen.core.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.pelvifen.R

private const val CHANNEL_ID = "PelvifenNotificationChannel"
private const val CHANNEL_NAME = "PelvifenNotificationChannel"

class NotificationHelper(private val context: Context) {
    /**
     * PRIORITY_HIGH only applies below Android O; from O on, the channel's IMPORTANCE_DEFAULT
     * decides.
     */
    private val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        .setContentTitle(context.getString(R.string.app_name))
        .setSound(null)
        .setSmallIcon(R.drawable.ic_pelvifen)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)

    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun getNotification(description: String): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel(description))
        }
        return notificationBuilder.build()
    }

    fun updateNotification(notificationText: String? = null) {
        // A null argument posts again with the last content text unchanged.
        notificationText?.let { notificationBuilder.setContentText(it) }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(description: String) =
        NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            .apply { this.description = description }
            .apply { setSound(null, null) }

    companion object {
        const val NOTIFICATION_ID = 99
    }
}
