/*
 * Checks that one pass of MonitorTabService, with online mode off, fetches the table's state and
 * stores it where OrderStorage reads it. The stored tab has no status before the pass, so any
 * status after it can only come from the service.
 */
package com.pelvifen.jobs.bill

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.services.MonitorTabService
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** In local-server mode each run of the table monitor (the 20 s alarm) takes the table's state from the old local server. */
@RunWith(RobolectricTestRunner::class)
class TableMonitorJobTest {
    private lateinit var server: StandInServer
    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); com.pelvifen.host.Tablet.reset() }

    @Test
    fun aMonitorRunStoresTheTableStateTheLocalServerReports() {
        // Stubs the online-mode setting as disabled, so the service takes the local-server path.
        Host.stub("setting?type=cd_online_mode&enabled=false")
        com.pelvifen.host.Tablet.setUp(com.pelvifen.core.session.SetupMode.TABLE, 5)
        val dba = PelvifenStatics.databaseAccess!!
        assertNull(OrderStorage.getTab(dba).status)
        // startCommand runs a single pass directly without the alarm; the wait then polls until
        // the stored status appears.
        Robolectric.buildService(MonitorTabService::class.java).create().startCommand(0, 1)
        Host.waitUntil { OrderStorage.getTab(dba)?.status != null }
        assertEquals("Open", OrderStorage.getTab(dba).status)
        assertEquals(5, OrderStorage.getTab(dba).table)
    }
}
