/*
 * Drives login end to end against a server started before each test and stopped after it: typed
 * credentials, a scanned QR card, credentials already stored, and a managed-device bundle, then
 * the first download and the registration of a mode. Each test follows the chain of started
 * activities (Login, then Update, then Splash or Home) and then checks what landed in the database
 * behind PelvifenStatics. The companion's qrCard builds the encrypted text a scanner would return,
 * and LoginRulesTest uses it as well.
 */
package com.pelvifen.jobs.login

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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import android.preference.PreferenceManager
import com.pelvifen.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logins (typed, QR card, stored credentials, managed device), the first full download, registering the mode (cloud and local server). */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun typedLoginDownloadsTheMenuAndOpensTheSplash() {
        val login = Tablet.typeLogin()
        // Login starts UpdateActivity; the database checks below run only after Update has in turn
        // started Splash.
        val update = Tablet.open<UpdateActivity>(Tablet.nextStarted(login.get(), UpdateActivity::class.java))
        Tablet.nextStarted(update, SplashActivity::class.java)
        val dba = PelvifenStatics.databaseAccess!!
        assertEquals(Tablet.EMAIL, dba.user.email)
        assertEquals("Restaurante Acme", dba.establishment.name)
        assertTrue(dba.menus.isNotEmpty())
        // cd_online_mode has to be among the downloaded settings; other tests switch it off to put
        // the tablet in local-server mode.
        assertTrue(dba.settings.any { it.type == "cd_online_mode" })
    }

    @Test
    fun waiterDialogRegistersTheTableAndStartOpensHome() {
        // setUp returns the intent Splash would launch next; table 7 is then read back from the
        // stored tab.
        val next = Tablet.setUp(SetupMode.TABLE, 7)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(7, OrderStorage.getTab(PelvifenStatics.databaseAccess!!).table)
    }

    @Test
    fun qrCodeCardLogsIn() {
        val login = Tablet.openLogin().get()
        Tablet.tap(login.findViewById<View>(R.id.tv_login_demo))
        // The scanner activity never runs: its answer is fed straight back with an encrypted card
        // for the login "caixa.acme".
        val scan = shadowOf(login).nextStartedActivityForResult // the camera scanner; its answer:
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", qrCard("caixa.acme@qr-4455")))
        Tablet.nextStarted(login, UpdateActivity::class.java)
        // Only the part before "@" becomes the user's email.
        assertEquals("caixa.acme", PelvifenStatics.databaseAccess!!.user.email)
    }

    @Test
    fun storedCredentialsLogInAgainWhenTheDownloadNeverRan() {
        // The result of typeLogin is not used; the wait below makes sure the user row is written
        // before Login is opened a second time.
        Tablet.typeLogin() // authenticated and stored; the app stops before the menu download
        Host.waitUntil { PelvifenStatics.databaseAccess!!.user != null }
        val again = Tablet.openLogin().get() // started again from the launcher
        // No typing this time: the second Login must go to Update on the stored user alone.
        Tablet.nextStarted(again, UpdateActivity::class.java)
        assertEquals(Tablet.EMAIL, PelvifenStatics.databaseAccess!!.user.email)
    }

    @Test
    fun managedDeviceLogsInWithItsToken() {
        // With OBLIGATORY_AUTOMATIC_LOGIN no field is typed or tapped; the stored user's type
        // becomes "token".
        val login = Tablet.openLogin(bundleOf("identifier" to "tablet-acme-01", "password" to "x", "loginMode" to "OBLIGATORY_AUTOMATIC_LOGIN")).get()
        Tablet.nextStarted(login, UpdateActivity::class.java)
        assertEquals("token", PelvifenStatics.databaseAccess!!.user.type)
    }

    @Test
    fun localServerModeRegistersTheTableThroughTheLocalApi() {
        // The server answers cd_online_mode as disabled, which puts the tablet in local-server
        // mode, so the table is registered through the local API.
        Host.stub("setting?type=cd_online_mode&value=0&enabled=false")
        val next = Tablet.setUp(SetupMode.TABLE, 4)
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals(4, OrderStorage.getTab(PelvifenStatics.databaseAccess!!).table)
        // the local API's table token (POST /api/v1/table/4/register with the waiter's code:password)
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("preferences_auth_token_new_api", null))
    }

    /**
     * qrCard is shared with LoginRulesTest, which feeds it a card with no "@".
     */
    companion object {
        /** What the establishment's QR card holds: "login@password", encrypted with the app's key. */
        fun qrCard(text: String): String =
            org.jasypt.util.text.BasicTextEncryptor().apply { setPassword("<text-encryptor-password>") }.encrypt(text)
    }
}
