package com.pelvifen.jobs.a

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.update.UpdateActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A3 typed login, A4 first full download, A5 Splash routing, A6 registering the mode through the waiter dialog. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun typedLoginDownloadsTheMenuAndOpensTheSplash() {
        val login = Tablet.typeLogin()
        val update = Tablet.open<UpdateActivity>(Tablet.nextStarted(login.get(), UpdateActivity::class.java))
        Tablet.nextStarted(update, SplashActivity::class.java)
        val dba = PelvifenStatics.databaseAccess!!
        assertEquals(Tablet.EMAIL, dba.user.email)
        assertEquals("Restaurante Acme", dba.establishment.name)
        assertTrue(dba.menus.isNotEmpty())
        assertTrue(dba.settings.any { it.type == "cd_online_mode" })
    }

    @Test
    fun waiterDialogRegistersTheTableAndStartOpensHome() {
        val next = Tablet.setUp(SetupMode.TABLE, 7)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(7, OrderStorage.getTab(PelvifenStatics.databaseAccess!!).table)
    }
}
