/*
 * Drives Home's alert strip with battery broadcasts and a Wi-Fi switch. Each battery change sets
 * the shadowed capacity and then sends a sticky ACTION_BATTERY_CHANGED so that the app reads the
 * level again. The 25 % threshold is checked on both sides: 25 raises the alert and 26 clears it.
 * The exit guard is installed before each test and removed after it.
 */
package com.pelvifen.jobs.background

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.components.alertmessage.SystemAlert
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Home's alert strip shows low battery (25 % or less) and Wi-Fi off. */
@RunWith(RobolectricTestRunner::class)
class BannersJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); Jobs.ExitGuard.install() }
    @After fun stop() { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }

    @Test
    fun lowBatteryAndWifiOffShowOnHome() {
        val app = RuntimeEnvironment.getApplication()
        val battery = shadowOf(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        // At 60 Home starts without a battery alert, so the strip has no text at all.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 60)
        val home = Jobs.home().get()
        val alert = home.findViewById<SystemAlert>(R.id.system_alert)
        assertFalse(alert.isLowBatteryActive())
        // find returns null when the strip holds no TextView.
        assertNull(Tablet.find(alert) { it is TextView }) // nothing to say: the strip is not shown

        // 25 is the highest level still counted as low.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 25)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)) // sticky, as Android sends it
        Host.waitUntil { alert.isLowBatteryActive() }
        assertNotNull(Tablet.text(alert, "25%"))

        // One point above the threshold clears the alert.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 26)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)) // sticky, as Android sends it
        Host.waitUntil { !alert.isLowBatteryActive() }

        // Turning Wi-Fi off is expected to raise the disconnected alert with its string.
        Jobs.wifi(on = false)
        Host.waitUntil { alert.isWifiDisconnectedAlertActive() }
        assertNotNull(Tablet.text(alert, home.getString(R.string.wifi_disconnected)))
    }
}
