package com.pelvifen.jobs.devices

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.pelvifen.R
import com.pelvifen.components.alertmessage.SystemAlert
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.background.Jobs
import com.pelvifen.host.TabletHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

/** The Wi-Fi service that keeps the tablet on a network it can work from (Robolectric's Wi-Fi). */
@RunWith(RobolectricTestRunner::class)
class WifiJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before fun prepare() {
        TabletHost.prepare()
        wifi.isWifiEnabled = true
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("\"PelvifenGateway\"", "aa:bb:cc:dd:ee:01", "[WPA2-PSK]", -40, 2412)))
    }
    @After fun stopApp() { stopKoin() }

    /** The service as the login screen starts it, run once its settings are loaded (as the app's later starts find it). */
    private fun runWifiServiceStartedByLogin(): WifiService {
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == WifiService::class.java.name }
        val controller = Robolectric.buildService(WifiService::class.java, started).create()
        val control = WifiService::class.java.getDeclaredField("control").apply { isAccessible = true }
        Host.waitUntil { control.getBoolean(controller.get()) }
        controller.startCommand(0, 1)
        return controller.get()
    }

    @Test
    fun tabletWithoutSetUpAndNoConnectionJoinsTheGatewayNetwork() {
        // Nothing answers: neither the internet check nor a local server (no user yet).
        val service = runWifiServiceStartedByLogin()
        Host.waitUntil(30000) { shadowOf(service).isStoppedBySelf }
        val gateway = wifi.configuredNetworks.single()
        assertEquals("\"PelvifenGateway\"", gateway.SSID)
        assertEquals(gateway.networkId, shadowOf(wifi).lastEnabledNetwork.first)
        assertTrue(shadowOf(wifi).wasConfigurationSaved())
    }

    @Test
    fun aTabletOnHomeWhoseWifiGoesOffTurnsItBackOn() {
        val server = Host.startServer()
        Jobs.ExitGuard.install()
        try {
            val alert = Jobs.home().get().findViewById<SystemAlert>(R.id.system_alert)
            Jobs.startedNow(Any::class.java) // drop what start-up queued
            Jobs.wifi(on = false) // Home hears it and starts the Wi-Fi service at once
            Jobs.runStarted(WifiService::class.java)
            Host.waitUntil { wifi.isWifiEnabled }
            Jobs.wifi(on = true) // the network comes back: Home, the service and Picasso's dispatcher hear it
            Host.waitUntil { !alert.isWifiDisconnectedAlertActive() }
            runCatching { Host.waitUntil(3000) { Jobs.ExitGuard.exits > 0 } } // the dispatcher runs on its own thread
            assertEquals(0, Jobs.ExitGuard.exits)
        } finally { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }
    }

    @Test
    fun tabletWithoutSetUpButWithInternetStaysOnItsNetwork() {
        val server = Host.startServer()
        try {
            val service = runWifiServiceStartedByLogin()
            Host.waitUntil(30000) { shadowOf(service).isStoppedBySelf }
            assertEquals(emptyList<Any>(), wifi.configuredNetworks)
        } finally { server.stop() }
    }
}
