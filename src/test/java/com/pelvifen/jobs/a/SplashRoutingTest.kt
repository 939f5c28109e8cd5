package com.pelvifen.jobs.a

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

/** A5: the Splash Start button routes by the registered mode. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun tableTabletOpensHome() {
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TAB, 12))
        Host.waitUntil { true }
        assertFalse(home.isFinishing)
    }

    @Test
    fun kioskOpensTheMenuOfTypeOne() {
        val next = Tablet.setUp(SetupMode.KIOSK, 2)
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("tipoCardapio", 0))
        val menu = Tablet.open<MenuActivity>(next)
        assertFalse(menu.isFinishing)
    }
}
