package com.pelvifen.jobs.admin

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.downloadmanager.DownloadManagerAndroidService
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.waiterinteraction.UpdateProcessDialog
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import standin.StandInServer
import java.io.File
import java.net.URL

/** App / lock-launcher updates and the remote-support download, from the download host (the stand-in). */
@RunWith(RobolectricTestRunner::class)
class SoftwareUpdateJobTest {
    private lateinit var server: StandInServer
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        server = Host.startServer()
        // FileProvider keeps its roots per process; each Robolectric test has its own external storage folder.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }
    @After fun stop() { server.stop(); Tablet.reset() }

    /**
     * Plays Android's download manager, which Robolectric only records: each queued file is fetched from its URL
     * (the stand-in) into its destination and marked done, until [done] holds.
     */
    private fun deliverDownloads(done: () -> Boolean) {
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Each pass delivers whatever is pending and then checks done; 60000 is the limit passed
        // to the wait.
        Host.waitUntil(60000) {
            // Ids run from 0 to requestCount + 1 inclusive; for example, 3 requests scan ids 0 to
            // 4. Ids with no request are skipped by the continue below.
            for (id in 0L..manager.requestCount + 1L) {
                val request = Shadow.extract<ShadowDownloadManager.ShadowRequest>(manager.getRequest(id) ?: continue)
                // Requests that were already delivered are skipped, so repeated passes never fetch
                // a file twice.
                if (request.status == DownloadManager.STATUS_SUCCESSFUL) continue
                // Where a device keeps the app's external files (Robolectric's getExternalFilesDir lays them out elsewhere).
                val file = File(Environment.getExternalStorageDirectory(), "Android/data/com.pelvifen/files/Download/" + request.destination.lastPathSegment)
                file.apply { parentFile!!.mkdirs() }.writeBytes(URL(request.uri.toString()).readBytes())
                request.status = DownloadManager.STATUS_SUCCESSFUL
            }
            done()
        }
    }

    private fun downloaded() = Regex("\"file\"\\s*:\\s*\"([^\"]+)\"").findAll(Host.stub("calls")).map { it.groupValues[1] }.toList()

    private fun installerIntent(): Intent {
        var found: Intent? = null
        // Each nextStartedActivity call removes one recorded start, so unrelated activities are
        // dropped until an ACTION_VIEW one turns up or none are left.
        Host.waitUntil { found = shadowOf(app).nextStartedActivity; found == null || found!!.action == Intent.ACTION_VIEW }
        // The wait can end on null when nothing was started, and then the test fails here.
        return found ?: error("no installer started")
    }

    @Test
    fun publishedAppVersionIsDownloadedAndOfferedOnHome() {
        // With 1.1 published, the app's own apk joins the downloads, unlike the lock test, where
        // the app is already at 1.0.
        Host.stub("device?version_control=1.1") // the dashboard publishes app 1.1
        val intent = Tablet.setUp(SetupMode.TABLE, 4)
        // The sync starts the download service (ServiceManager does this every 5 minutes).
        Robolectric.buildService(DownloadManagerAndroidService::class.java).create().startCommand(0, 1)
        // The test stops delivering once the service broadcasts DOWNLOAD_COMPLETE_EVENT.
        deliverDownloads { shadowOf(app).broadcastIntents.any { it.action == "DOWNLOAD_COMPLETE_EVENT" } }
        assertEquals(listOf("teamviewer.apk", "pelvifen-1.1.apk", "lock-1.0.apk"), downloaded())

        Tablet.open<HomeActivity>(intent)
        // single fails if Home shows no update dialog or more than one.
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<UpdateProcessDialog>().single()
        assertTrue(dialog.isShowing)
        Tablet.tap(dialog.findViewById<View>(R.id.button_update))
        val install = installerIntent()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString(), install.data.toString().endsWith("pelvifen-1.1.apk"))
        // Opening the popup records when it was last opened.
        assertNotNull(PelvifenStatics.databaseAccess!!.getSettingsByType("last_time_version_update_process_popup_was_opened"))
    }

    @Test
    fun waiterDialogBannerOffersTheDownloadedLock() {
        val splash = Tablet.logIn()
        Robolectric.buildService(DownloadManagerAndroidService::class.java).create().startCommand(0, 1)
        deliverDownloads { shadowOf(app).broadcastIntents.any { it.action == "DOWNLOAD_COMPLETE_EVENT" } }
        // The app is already at the published version (1.0): only the lock launcher is offered.
        assertEquals(listOf("teamviewer.apk", "lock-1.0.apk"), downloaded())
        Tablet.tap(splash, R.id.splash_config)
        var waiter: WaiterInteractionDialog? = null
        // The fragment can be added before its view exists, so the wait holds until the view is
        // there.
        Host.waitUntil { waiter = splash.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull(); waiter?.view != null }
        val banner = waiter!!.requireView().findViewById<View>(R.id.horizontal_update_banner_view)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner shows the lock version, formatted with 1.0.
        assertEquals(splash.getString(R.string.lock_version_control, "1.0"), banner.findViewById<TextView>(R.id.tv_update_version).text)
        Tablet.tap(banner.findViewById<View>(R.id.btn_update_now))
        val dialog = Admin.latestDialog() as UpdateProcessDialog
        Tablet.tap(dialog.findViewById<View>(R.id.button_update))
        assertTrue(installerIntent().data.toString().endsWith("lock-1.0.apk"))
    }

    @Test
    fun remoteSupportIsDownloadedFromConfigurationAndInstalled() {
        val config = Admin.configuration(Tablet.logIn())
        Tablet.tap(config, R.id.ll_button_remote_access)
        // Here delivery ends when an AlertDialog is showing. The safe cast yields false while the
        // latest dialog is of another type or there is none.
        deliverDownloads { (Admin.latestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        assertEquals(listOf("teamviewer.apk"), downloaded())
        val alert = Admin.latestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(config.getString(R.string.download_success), alert.findViewById<TextView>(android.R.id.message)!!.text)
        Admin.answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(installerIntent().data.toString().endsWith("teamviewer.apk"))
    }
}
