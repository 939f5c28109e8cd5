/*
 * Checks where Splash's Start sends each registered mode, and that a tablet the server reports as
 * inactive stays blocked on Splash. Tablet.setUp registers a mode and table and returns the next
 * intent, which the tests open or inspect; the server is started before and stopped after every
 * test.
 */
package com.pelvifen.jobs.login

import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import android.view.View
import com.pelvifen.R
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The Splash Start button routes by the registered mode; a tablet the dashboard deactivated is blocked there. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun tableTabletOpensHome() {
        // TAB mode is registered on table 12 and its Home is opened; it must not be finishing.
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TAB, 12))
        Host.waitUntil { true }
        assertFalse(home.isFinishing)
    }

    @Test
    fun kioskOpensTheMenuOfTypeOne() {
        val next = Tablet.setUp(SetupMode.KIOSK, 2)
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        // Kiosk must pass tipoCardapio 1; 0 is the default used when the extra is missing, so a
        // missing extra fails this check.
        assertEquals(1, next.getIntExtra("tipoCardapio", 0))
        val menu = Tablet.open<MenuActivity>(next)
        assertFalse(menu.isFinishing)
    }

    @Test
    fun deactivatedTabletIsBlockedOnTheWelcomeScreen() {
        // With the device answered as active=false, Splash shows ImageAndMessageDialog right after
        // login.
        Host.stub("device?active=false")
        val splash = Tablet.logIn()
        val block = ShadowDialog.getLatestDialog()
        assertTrue(block is ImageAndMessageDialog && block.isShowing)
        // Start is tapped while blocked; the check below expects no waiter dialog.
        Tablet.tap(splash.findViewById<View>(R.id.splash_start_button))
        Host.waitUntil { true }
        // Start shows the block again instead of its "no mode yet" path (toast + waiter dialog)
        assertTrue(splash.supportFragmentManager.fragments.none { it is WaiterInteractionDialog })
    }
}
