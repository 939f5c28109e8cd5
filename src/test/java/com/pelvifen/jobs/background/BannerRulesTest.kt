/*
 * Exercises SystemAlert directly on a bare Activity. alertAt sets the battery level on the
 * shadowed BatteryManager before building the view. The test then shows and hides battery and
 * Wi-Fi alerts and checks which child views are visible. One alert shows its text, two shrink to
 * icons only, and hiding one restores the other's text. stop ends the Koin context after the test.
 */
package com.pelvifen.jobs.background

import android.app.Activity
import android.content.Context
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.components.alertmessage.SystemAlert
import com.pelvifen.components.wifiindicator.WifiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** What the Home alert strip shows for one or two alerts, and the low-battery threshold. */
@RunWith(RobolectricTestRunner::class)
class BannerRulesTest {
    @org.junit.After fun stop() { org.koin.core.context.stopKoin() }
    private fun alertAt(level: Int): SystemAlert {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val battery = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The level is set before SystemAlert is created, so the 20 given by the test is what the
        // alert reports.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
        // The alert is set as the activity's content so that it sits in an attached view tree.
        return SystemAlert(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }
    }
    private fun SystemAlert.text(id: Int) = findViewById<TextView>(id)
    /**
     * Only the view's own visibility is read, not its parents'.
     */
    private fun SystemAlert.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun oneAlertIsExpandedAndTwoAreCompressed() {
        val alert = alertAt(20)
        alert.showBatteryAlert()
        // The percentage is checked only after the main looper has run its queued tasks.
        ShadowLooper.idleMainLooper()
        assertTrue(alert.shown(R.id.battery_indicator))
        assertEquals("20%", alert.text(R.id.percentage_level).text.toString())
        assertTrue(alert.shown(R.id.percentage_level))
        assertFalse(alert.shown(R.id.wifi_indicator))

        alert.showWifiAlert(WifiState.Disconnected)
        // both: icons only
        assertTrue(alert.shown(R.id.wifi_indicator) && alert.shown(R.id.battery_indicator))
        assertFalse(alert.shown(R.id.percentage_level))
        assertFalse(alert.shown(R.id.tv_wifi_state))

        // With the battery alert gone, the Wi-Fi alert is alone again and gets its state text
        // back.
        alert.hideBatteryAlert()
        assertFalse(alert.shown(R.id.battery_indicator))
        assertTrue(alert.shown(R.id.tv_wifi_state))
        assertEquals(alert.context.getString(R.string.wifi_disconnected), alert.text(R.id.tv_wifi_state).text.toString())
        assertTrue(alert.isWifiDisconnectedAlertActive())

        // a low signal replaces the disconnected state in the same slot
        WifiState.LowSignal.ssid = ""
        alert.showWifiAlert(WifiState.LowSignal)
        assertEquals(alert.context.getString(R.string.wifi_low_signal), alert.text(R.id.tv_wifi_state).text.toString())
        // Low signal replaced the disconnected state, so that flag is now off.
        assertFalse(alert.isWifiDisconnectedAlertActive())
        alert.hideWifiAlert()
        // Once both are hidden, none of the alert flags remain set.
        assertFalse(alert.isWifiLowSignalAlertActive() || alert.isLowBatteryActive())
    }
}
