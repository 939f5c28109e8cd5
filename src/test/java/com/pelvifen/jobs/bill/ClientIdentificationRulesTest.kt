/*
 * Drives a terminal-mode tablet through an order that must carry a customer name and a tab number,
 * then checks the order body that reaches the local server. A server is started before each test
 * and stopped after it. The cached bill-visualization config is rebuilt so that a setting saved
 * during the test takes effect and does not carry into the next test.
 */
package com.pelvifen.jobs.bill

import android.widget.EditText
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.VisualizeBillConfigs
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.lanlelor.domain.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A terminal set to identify the client by name and tab: the cart's send asks for both, and the order carries them. */
@RunWith(RobolectricTestRunner::class)
class ClientIdentificationRulesTest {
    private lateinit var server: StandInServer
    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); resetIdentificationCache(); Tablet.reset() }

    /**
     * Replaces the private visualizeBillConfigs field of the Configs object with a new instance
     * through reflection, so the identification mode is read again from the saved settings. It
     * runs after the setting is saved and again in teardown.
     */
    private fun resetIdentificationCache() =
        Configs::class.java.getDeclaredField("visualizeBillConfigs").apply { isAccessible = true }.set(Configs, VisualizeBillConfigs())

    @Test
    fun theTypedNameAndTabReachTheServerWithTheOrder() {
        val menu = Tablet.open<MenuActivity>(Tablet.setUp(SetupMode.TERMINAL, 3))
        // The setting is saved before the cache reset on the next line; in the other order the
        // config could still hold the mode read before the save.
        PelvifenStatics.databaseAccess!!.saveSettings(listOf(Settings().apply { id = 900; type = "cd_identification_mode"; value = "name_and_tab"; enabled = true }))
        resetIdentificationCache()
        // A zero timeout makes order return without waiting for an order on the server. With
        // identification on, the send leads to the identification screen opened on the next line.
        TableTablet.order(menu, server, "1001", 1f, 0)
        val screen = Tablet.open<ClientIdentificationActivity>(Tablet.nextStarted(menu, ClientIdentificationActivity::class.java))
        val button = screen.findViewById<android.view.View>(R.id.client_identification_button)

        // A one-letter name keeps the button disabled. The full name then lets Next move on to the
        // tab field.
        screen.findViewById<EditText>(R.id.client_identification_name_name).setText("J")
        assertFalse("one letter is not a name", button.isEnabled)
        screen.findViewById<EditText>(R.id.client_identification_name_name).setText("Joana Reis")
        Tablet.tap(screen.window.decorView, screen.getString(R.string.client_identification_button_next))
        screen.findViewById<EditText>(R.id.client_identification_tab_name).setText("58")
        Tablet.tap(screen.window.decorView, screen.getString(R.string.client_identification_button_finish))

        Host.waitUntil { server.orders().isNotEmpty() }
        val body = server.orders().single()["body"] as Map<*, *>
        assertEquals("Joana Reis", body["customerName"])
        // The tab arrives as a JSON number whose boxed type depends on the parser, so it is
        // compared as an Int.
        assertEquals(58, (body["tab"] as Number).toInt()) // the terminal files it under the client's tab
    }
}
