/*
 * Runs a foreground Android service that, on its first start command, fetches the needed software
 * through DownloadManagerService on an IO coroutine, then stops itself and broadcasts
 * DOWNLOAD_COMPLETE_EVENT. onCreate calls startForeground with the notification before any work
 * begins. If Configs.isMDMEnabled returns true, the service stops without downloading.
 */
package com.pelvifen.core.downloadmanager

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.pelvifen.R
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.downloadmanager.DownloadManagerConfig.DOWNLOAD_COMPLETE_EVENT
import com.pelvifen.core.downloadmanager.services.DownloadManagerService
import com.pelvifen.core.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class DownloadManagerAndroidService : Service() {

    /**
     * Set when the download coroutine is launched and never reset here, so later start commands on
     * this instance do nothing.
     */
    private var isServiceRunning = false
    private val notificationHelper: NotificationHelper by inject()

    override fun onCreate() {
        super.onCreate()
        this.startForeground(
            NotificationHelper.NOTIFICATION_ID,
            notificationHelper.getNotification(
                getString(R.string.download_files_message)
            )
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (isServiceRunning.not()) {
            if (Configs.isMDMEnabled(applicationContext)) {
                stopSelf()
            } else {
                isServiceRunning = true
                // The scope has its own Job and is not tied to the service, so stopSelf does not
                // cancel this coroutine.
                CoroutineScope(Dispatchers.IO + Job()).launch {
                    (KoinJavaComponent.get(DownloadManagerService::class.java)).apply {
                        getAllNecessarySoftware()
                        stopSelf()
                        // This runs after stopSelf, in the same coroutine, once
                        // getAllNecessarySoftware has returned.
                        notifyDownloadComplete()
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun notifyDownloadComplete() {
        sendBroadcast(Intent(DOWNLOAD_COMPLETE_EVENT))
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
