package com.pelvifen.jobs.e

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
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

/** E1: the periodic sync (PeriodicUpdating → ServiceManager → DatabaseUpdateService → SaveUpdatesTask). */
@RunWith(RobolectricTestRunner::class)
class SyncJobTest {
    private lateinit var server: StandInServer
    private val dba get() = PelvifenStatics.databaseAccess!!

    @Before fun start() { server = Host.startServer(); ServiceManager.isRunning = false }
    @After fun stop() { server.stop(); Tablet.reset() }

    private fun lastSyncMinutesAgo(minutes: Int) {
        val tablet = dba.tablet!!
        tablet.updatedAt = Date(System.currentTimeMillis() - minutes * 60_000L)
        dba.saveTablet(tablet)
    }
    private fun serviceRate() = dba.getSettingByType("service_rate")?.value

    @Test
    fun aSettingChangedOnTheServerReachesTheDatabaseThroughTheFiveMinuteSync() {
        Tablet.logIn() // Splash's onResume starts the periodic timer, whose first run is immediate
        assertEquals("10", serviceRate())
        Host.stub("setting?type=service_rate&value=12")
        var announced = 0
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { announced++ }
        }, IntentFilter("updatedTabletData"))
        lastSyncMinutesAgo(5) // five minutes later

        Jobs.runStarted(ServiceManager::class.java)
        Jobs.runStarted(DatabaseUpdateService::class.java)
        Host.waitUntil(30000) { serviceRate() == "12" }
        assertEquals(1, announced)
        assertTrue(dba.tablet.updatedAt.time > System.currentTimeMillis() - 60_000)
    }

    @Test
    fun withinFourMinutesOfTheLastSyncNothingRunsUnlessAskedImmediately() {
        Tablet.logIn()
        lastSyncMinutesAgo(3)
        Jobs.startedNow(Any::class.java) // drop what start-up queued
        Robolectric.buildService(ServiceManager::class.java, Intent()).create().startCommand(0, 1)
        assertFalse(ServiceManager.isRunning)

        Robolectric.buildService(ServiceManager::class.java, Intent().putExtra(ServiceManager.UPDATE_IMMEDIATELY, true)).create().startCommand(0, 2)
        Jobs.runStarted(DatabaseUpdateService::class.java) // would time out if nothing were started
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheSyncStillLands() {
        Tablet.logIn()
        Host.stub("setting?type=service_rate&value=15")
        PelvifenStatics.sessionPreferences!!.authToken = "expired" // the stand-in answers 401
        Robolectric.buildService(DatabaseUpdateService::class.java).create().startCommand(0, 1)
        Host.waitUntil(30000) { serviceRate() == "15" }
        assertTrue(PelvifenStatics.sessionPreferences!!.authToken != "expired")
    }
}
