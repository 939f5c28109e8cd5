/*
 * Each test follows one refused or guarded path and then checks that nothing was stored: no user
 * in the database, or no tab. A server is started before every test and stopped after it, together
 * with Tablet.reset. The messages compared are the app's own Portuguese texts, so changing those
 * strings means changing these tests. LoginJobTest.qrCard supplies the encrypted card for the
 * misread-QR case.
 */
package com.pelvifen.jobs.login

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
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.core.os.bundleOf
import com.pelvifen.features.update.UpdateActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The rules that logging in and registering the mode rest on: refused logins, a misread QR card, a managed device that asks first, a refused waiter password. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun emptyEmailIsRefusedWithTheScreensMessage() {
        // The toast is read without waiting, so the refusal of an empty email has to show at once;
        // no user row is written.
        Tablet.typeLogin(email = "")
        assertEquals("Preencha o Usuário e a Senha", ShadowToast.getTextOfLatestToast())
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun wrongPasswordShowsTheIncorrectMessageAndStaysOnLogin() {
        // A wrong password is refused by the server, so both checks poll: the incorrect-password
        // text turns visible and the login button is enabled again.
        val login = Tablet.typeLogin(password = "errada").get()
        val message = login.findViewById<TextView>(R.id.tv_login_inc)
        Host.waitUntil { message.visibility == View.VISIBLE }
        Host.waitUntil { login.findViewById<View>(R.id.tv_login_login).isEnabled }
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun wrongWaiterPasswordRegistersNothingAndKeepsTheDialog() {
        val splash = Tablet.logIn()
        // Registers table 3 with the waiter password "0000", which the server refuses.
        val dialog = Tablet.register(splash, SetupMode.TABLE, 3, password = "0000")
        val confirm = dialog.findViewById<View>(R.id.button_confirm)
        Host.waitUntil { confirm.isEnabled } // startProcessing disabled it; the refusal (400) gives it back
        // After the refusal the waiter dialog must still be attached to Splash and no tab stored.
        assertTrue(splash.supportFragmentManager.fragments.any { it is WaiterInteractionDialog })
        assertNull(OrderStorage.getTab(PelvifenStatics.databaseAccess!!))
    }

    @Test
    fun qrCardWithoutTheAtSignIsReportedAndNothingIsSent() {
        val login = Tablet.openLogin().get()
        Tablet.tap(login.findViewById<View>(R.id.tv_login_demo))
        val scan = shadowOf(login).nextStartedActivityForResult
        // This card holds no "@", so there is no login and password to split; the error toast
        // shows and no user is stored.
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", LoginJobTest.qrCard("caixa.acme")))
        assertEquals("Usuário e senha lidos no QrCode incorretos", Tablet.lastToast())
        assertNull(PelvifenStatics.databaseAccess!!.user)
    }

    @Test
    fun managedDeviceInAskingModeLogsInOnlyAfterYes() {
        // ASK_AUTOMATIC_LOGIN, unlike OBLIGATORY_AUTOMATIC_LOGIN in LoginJobTest, shows a
        // confirmation dialog before anything is sent.
        val login = Tablet.openLogin(bundleOf("identifier" to "tablet-acme-01", "password" to "x", "loginMode" to "ASK_AUTOMATIC_LOGIN")).get()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(ask.isShowing)
        assertNull(shadowOf(login).nextStartedActivity) // nothing sent yet
        // Only the positive button sends the login; Update starts after it.
        Tablet.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE))
        Tablet.nextStarted(login, UpdateActivity::class.java)
    }

    @Test
    fun anEmailThatMerelyContainsBetaLogsInOnTheProductionServer() {
        // "beta" sits inside this email; the URL check below expects the production cloud URL, so
        // merely containing that text must not switch servers.
        val login = Tablet.typeLogin(email = "elisabeta@acme.example").get()
        // The wait lets the refused request finish before the URL is read.
        Host.waitUntil { login.findViewById<View>(R.id.tv_login_login).isEnabled } // refused: no such user
        assertEquals("https://devices-sync.tabletmenu-app.example/", com.pelvifen.core.entities.UrlBuilder.buildCloudUrl(PelvifenStatics.databaseAccess!!))
    }
}
