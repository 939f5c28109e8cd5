/*
 * Logs in to Splash before every test and works through the waiter dialog's header: the admin
 * button with its password field, the manual update and the connection indicators. header opens a
 * header part through Admin.header; dialog returns the WaiterInteractionDialog still attached to
 * Splash, or null once it is gone. The server can be stopped and started inside a test, so the
 * server field is reassigned.
 */
package com.pelvifen.jobs.login

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.configuration.ConfigurationActivity
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.host.Host
import com.pelvifen.jobs.admin.Admin
import com.pelvifen.jobs.background.Jobs
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The waiter dialog's header on Splash: the admin password gate and the manual data update. */
@RunWith(RobolectricTestRunner::class)
class WaiterDialogJobTest {
    private lateinit var server: StandInServer
    /**
     * Set in start by Tablet.logIn, so every test begins on Splash.
     */
    private lateinit var splash: SplashActivity

    @Before fun start() { server = Host.startServer(); splash = Tablet.logIn() }
    @After fun stop() { server.stop(); Tablet.reset() }

    private fun header(button: Int) = Admin.header(splash, button)

    /**
     * firstOrNull gives null once the dialog is dismissed; tests use this both to wait for
     * dismissal and to assert it is still open.
     */
    private fun dialog() = splash.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull()

    @Test
    fun adminPasswordOpensTheConfiguration() {
        val view = header(R.id.admin)
        // The right password starts ConfigurationActivity; the dialog's dismissal is awaited
        // rather than checked at once.
        Admin.enter(view, Tablet.PASSWORD) // the logged-in user's password
        assertEquals(ConfigurationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        Host.waitUntil { dialog() == null }
    }

    @Test
    fun emptyOrWrongAdminPasswordIsRefusedOnTheSpot() {
        val view = header(R.id.admin)
        val field = view.findViewById<TextInputLayout>(R.id.input_administrative_password)
        // Empty and wrong passwords each put their own error on the field; afterwards the enter
        // button stays enabled, nothing is started and the dialog is still open.
        Admin.enter(view, "")
        assertEquals(splash.getString(R.string.need_put_password), field.error)
        Admin.enter(view, "senha-errada")
        assertEquals(splash.getString(R.string.incorrect_password), field.error)
        assertTrue(view.findViewById<View>(R.id.button_enter).isEnabled)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(dialog() != null)
    }

    @Test
    fun manualUpdateBringsAChangeMadeOnTheDashboard() {
        // The dashboard change is stubbed on the server first, so the update has something new to
        // bring.
        Host.stub("setting?type=main_message&value=Happy%20hour%2018h&enabled=true")
        val view = header(R.id.update)
        Host.waitUntil(30000) { view.findViewById<View>(R.id.update_finish).visibility == View.VISIBLE } // all steps ran
        val dba = PelvifenStatics.databaseAccess!!
        // The value may land after update_finish shows, so it is polled; runCatching turns a read
        // that throws into null, so the poll goes on instead of failing.
        Host.waitUntil(30000) { runCatching { dba.getSettingByType("main_message")?.value }.getOrNull() == "Happy hour 18h" }
    }

    @Test
    fun theHeadersConnectionDotsFollowEachCheck() {
        val dba = PelvifenStatics.databaseAccess!!
        // cd_online_mode is disabled directly in the settings table, before the dialog opens, so
        // the dialog starts in local-server mode.
        dba.databaseHelper.settingsDao.update(dba.getSettingsByType("cd_online_mode")!!.apply { setEnabled(false) })   // local-server mode: the server dot is shown
        Tablet.tap(splash, R.id.splash_config)
        Host.waitUntil { dialog()?.view != null }
        val view = dialog()!!.requireView()
        // The dot's colour is read from its GradientDrawable fill and compared with the two values
        // below.
        fun dot() = (view.findViewById<View>(R.id.internet_view).background as GradientDrawable).color!!.defaultColor
        fun serverShown() = view.findViewById<View>(R.id.server).visibility == View.VISIBLE
        val green = 0xFF43A047.toInt()
        val red = 0xFFE53935.toInt()
        // Each Wi-Fi event triggers one check; the dot and the server row are polled after each.
        Jobs.wifi(on = true)   // each Wi-Fi connection checks the internet and the local server
        Host.waitUntil { dot() == green && serverShown() }
        server.stop()   // both out of reach
        Jobs.wifi(on = true)
        Host.waitUntil { dot() == red && !serverShown() }
        // server is reassigned, so the @After stops this newer server.
        server = Host.startServer()   // and back
        Jobs.wifi(on = true)
        Host.waitUntil { dot() == green && serverShown() }
    }
}
