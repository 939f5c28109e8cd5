package com.pelvifen.jobs.a

import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The rules A3/A6 rest on: refused logins and a refused waiter password. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun emptyEmailIsRefusedWithTheScreensMessage() {
        Tablet.typeLogin(email = "")
        assertEquals("Preencha o Usuário e a Senha", ShadowToast.getTextOfLatestToast())
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun wrongPasswordShowsTheIncorrectMessageAndStaysOnLogin() {
        val login = Tablet.typeLogin(password = "errada").get()
        val message = login.findViewById<TextView>(R.id.tv_login_inc)
        Host.waitUntil { message.visibility == View.VISIBLE }
        Host.waitUntil { login.findViewById<View>(R.id.tv_login_login).isEnabled }
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun wrongWaiterPasswordRegistersNothingAndKeepsTheDialog() {
        val splash = Tablet.logIn()
        val dialog = Tablet.register(splash, SetupMode.TABLE, 3, password = "0000")
        val confirm = dialog.findViewById<View>(R.id.button_confirm)
        Host.waitUntil { confirm.isEnabled } // startProcessing disabled it; the refusal (400) gives it back
        assertTrue(splash.supportFragmentManager.fragments.any { it is WaiterInteractionDialog })
        assertNull(OrderStorage.getTab(PelvifenStatics.databaseAccess!!))
    }
}
