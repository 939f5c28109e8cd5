/*
 * Follows the periodic sync from ServiceManager through DatabaseUpdateService into the local
 * database, and checks how DatabaseUpdatePresenter handles 401 replies. Robolectric only records
 * started services, so the tests either wait for the app to start one (Jobs.runStarted) or build
 * it themselves. Whether a sync runs depends on the tablet's updatedAt, which the tests move back
 * in time.
 */
package com.pelvifen.jobs.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import br.com.pelvifen.web.api.Capsule
import com.google.gson.JsonElement
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.services.databaseupdate.DatabaseUpdateContract
import com.pelvifen.core.services.databaseupdate.DatabaseUpdatePresenter
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.update.DeviceData
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import com.pelvifen.core.services.ServiceManager
import com.pelvifen.core.services.databaseupdate.DatabaseUpdateService
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.util.Date

/** The periodic sync (PeriodicUpdating → ServiceManager → DatabaseUpdateService → SaveUpdatesTask). */
@RunWith(RobolectricTestRunner::class)
class SyncJobTest {
    private lateinit var server: StandInServer
    /**
     * A getter, read on each use: a plain val would be evaluated when the test class is built,
     * before Tablet.logIn, and the !! would fail if the database were not yet set.
     */
    private val dba get() = PelvifenStatics.databaseAccess!!

    /**
     * Resets the static ServiceManager.isRunning flag so a value left by an earlier test does not
     * decide whether this one syncs.
     */
    @Before fun start() { server = Host.startServer(); ServiceManager.isRunning = false }
    @After fun stop() { server.stop(); Tablet.reset() }

    /**
     * Moves the tablet's updatedAt back, e.g. 5 minutes gives now − 300 000 ms, and saves it, so
     * the next check sees the last sync as that old.
     */
    private fun lastSyncMinutesAgo(minutes: Int) {
        val tablet = dba.tablet!!
        tablet.updatedAt = Date(System.currentTimeMillis() - minutes * 60_000L)
        dba.saveTablet(tablet)
    }
    /**
     * Null when the database has no service_rate setting.
     */
    private fun serviceRate() = dba.getSettingByType("service_rate")?.value

    @Test
    fun aSettingChangedOnTheServerReachesTheDatabaseThroughTheFiveMinuteSync() {
        Tablet.logIn() // Splash's onResume starts the periodic timer, whose first run is immediate
        assertEquals("10", serviceRate())
        Host.stub("setting?type=service_rate&value=12")
        var announced = 0
        // Counts local broadcasts of "updatedTabletData"; a finished sync is expected to send
        // exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { announced++ }
        }, IntentFilter("updatedTabletData"))
        lastSyncMinutesAgo(5) // five minutes later

        // ServiceManager must run first: it is the one that starts DatabaseUpdateService, which
        // runStarted then waits for.
        Jobs.runStarted(ServiceManager::class.java)
        Jobs.runStarted(DatabaseUpdateService::class.java)
        Host.waitUntil(30000) { serviceRate() == "12" }
        assertEquals(1, announced)
        // The sync stamps the tablet again, so updatedAt falls within the last minute.
        assertTrue(dba.tablet.updatedAt.time > System.currentTimeMillis() - 60_000)
    }

    @Test
    fun withinFourMinutesOfTheLastSyncNothingRunsUnlessAskedImmediately() {
        Tablet.logIn()
        lastSyncMinutesAgo(3)
        // Drains every queued started service: no service has Object's class name, so nothing
        // matches and only the draining matters.
        Jobs.startedNow(Any::class.java) // drop what start-up queued
        Robolectric.buildService(ServiceManager::class.java, Intent()).create().startCommand(0, 1)
        // Three minutes is under the four-minute gap, so the manager never marks a sync as
        // running.
        assertFalse(ServiceManager.isRunning)

        // The UPDATE_IMMEDIATELY extra skips the gap check.
        Robolectric.buildService(ServiceManager::class.java, Intent().putExtra(ServiceManager.UPDATE_IMMEDIATELY, true)).create().startCommand(0, 2)
        Jobs.runStarted(DatabaseUpdateService::class.java) // would time out if nothing were started
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheSyncStillLands() {
        Tablet.logIn()
        Host.stub("setting?type=service_rate&value=15")
        // An authToken of "expired" makes the server answer 401, forcing a refresh before the sync
        // lands.
        PelvifenStatics.sessionPreferences!!.authToken = "expired" // the stand-in answers 401
        Robolectric.buildService(DatabaseUpdateService::class.java).create().startCommand(0, 1)
        Host.waitUntil(30000) { serviceRate() == "15" }
        assertTrue(PelvifenStatics.sessionPreferences!!.authToken != "expired")
    }

    @Test
    fun aSyncStillRefusedAfterATokenRefreshReportsAnErrorInsteadOfLooping() {
        var updates = 0
        var errors = 0
        // The proxy answers every update with a 401 and every refreshToken with success; any other
        // method returns null.
        val cloud = java.lang.reflect.Proxy.newProxyInstance(CloudService::class.java.classLoader, arrayOf(CloudService::class.java)) { _, m, _ ->
            when (m.name) {
                "update" -> { updates++; Single.just(Response.error<JsonElement>(401, "{}".toResponseBody())) }
                "refreshToken" -> Single.just(Response.success(AuthenticateResponse(1, 1, "new", "new-refresh", false, "", arrayListOf())))
                else -> null
            }
        } as CloudService
        // A stored refresh token lets the presenter try a refresh after the first 401.
        val presenter = DatabaseUpdatePresenter(SessionPreferences(RuntimeEnvironment.getApplication()).apply { refreshToken = "refresh" })
        presenter.setView(object : DatabaseUpdateContract.View {
            override fun onDatabaseUpdateSuccess(capsule: Capsule) {}
            override fun onDatabaseUpdateError() { errors++ }
        })
        presenter.setCloudService(cloud)
        presenter.update(DeviceData(1, "model", 50, "1.0", "serial", "10", "", "", ""))
        // The limit of five updates stops the wait if the presenter keeps retrying.
        Host.waitUntil(10000) { errors > 0 || updates > 5 }
        assertEquals(1, errors)
        assertEquals(2, updates) // the first try and one repeat after the refresh
    }
}
