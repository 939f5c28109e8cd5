package com.pelvifen.core.services.databaseupdate

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import br.com.pelvifen.web.api.Capsule
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.listeners.BroadcastSaveListener
import com.pelvifen.core.notification.NotificationHelper
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.tasks.PelvifenThreadManager
import com.pelvifen.core.tasks.SaveImagesTask
import com.pelvifen.core.tasks.SaveUpdatesTask
import com.pelvifen.core.threadmanager.ExecutorManager
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import com.pelvifen.features.update.DeviceFactory
import com.pelvifen.lanlelor.domain.Pictures
import java.util.Date

/**
 * The periodic data sync, started by ServiceManager once the internet is reachable. It asks the
 * cloud for the establishment's data (DatabaseUpdatePresenter, GET v1/stores/menu with the
 * device's metrics), saves the returned tablet record (with updatedAt set to now, which
 * ServiceManager reads to space the syncs) and announces it with the local broadcast
 * LoginActivity.ACTION_UPDATED_TABLET_DATA (SplashActivity re-checks the tablet lock on it). It
 * then saves the establishment and languages with SaveUpdatesTask, which sends the refresh
 * broadcasts of the screens, queues the changed pictures for download, and stops.
 *
 * [isRunning] is true from creation to destruction; WifiService does not touch the Wi-Fi while it
 * is. Without a logged-in user, or when the request fails, the service just stops.
 */
class DatabaseUpdateService : Service(), DatabaseUpdateContract.View {

    private var dba: DatabaseAccess? = null
    /**
     * One sync per service instance: start commands that arrive while it runs are ignored.
     */
    private var updateStarted = false

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        dba = PelvifenStatics.databaseAccess
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(
            NOTIFICATION_ID,
            NotificationHelper(this).getNotification(getString(R.string.running_the_database_update_service))
        )
        if (!updateStarted) {
            updateStarted = true
            startUpdate()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    private fun startUpdate() {
        val databaseAccess = dba
        try {
            if (databaseAccess == null || databaseAccess.user == null) {
                stopSelf()
                return
            }
            val presenter = DatabaseUpdatePresenter(PelvifenStatics.sessionPreferences ?: SessionPreferences(this))
            presenter.setView(this)
            presenter.setCloudService(
                RetrofitClient().cloudClient(UrlBuilder.buildCloudUrl(databaseAccess))?.create(CloudService::class.java)
            )
            presenter.update(DeviceFactory.createDeviceData(this, databaseAccess))
        } catch (e: Exception) {
            e.printStackTrace()
            stopSelf()
        }
    }

    override fun onDatabaseUpdateSuccess(capsule: Capsule) {
        saveTablet(capsule)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(LoginActivity.ACTION_UPDATED_TABLET_DATA))

        val establishment = capsule.establishment
        val languages = capsule.languages
        // Same rule as the other update paths: only a code-200 capsule with both an establishment
        // and languages is saved.
        if (capsule.code == 200 && establishment != null && languages != null) {
            try {
                val saveUpdatesTask = SaveUpdatesTask(establishment, languages, this)
                saveUpdatesTask.setBroadcastListener(object : BroadcastSaveListener {
                    override fun onSaveWithBroadcast(broadcast: String, pics: List<Pictures?>, mealsSaved: Boolean) {
                        saveImages(pics)
                        stopSelf()
                    }
                })
                saveUpdatesTask.executeOnExecutor(PelvifenThreadManager.instance.updateExecutor)
            } catch (e: Exception) {
                e.printStackTrace()
                stopSelf()
            }
        } else {
            stopSelf()
        }
    }

    override fun onDatabaseUpdateError() {
        stopSelf()
    }

    /**
     * A failure is only logged; the rest of the capsule is still saved.
     */
    private fun saveTablet(capsule: Capsule) {
        try {
            val tablet = capsule.device
            tablet.updatedAt = Date()
            dba!!.saveTablet(tablet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One SaveImagesTask per picture (download, or removal from the caches for deleted ones);
     * nothing waits for them.
     */
    private fun saveImages(pictures: List<Pictures?>) {
        val databaseAccess = dba ?: return
        for (picture in pictures) {
            if (picture == null) continue
            SaveImagesTask(picture, databaseAccess, true)
                .executeOnExecutor(ExecutorManager.instance.getSaveImageTaskExecutor())
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 8

        /**
         * Read by WifiService as a plain static field.
         */
        @JvmField
        var isRunning: Boolean = false
    }
}
