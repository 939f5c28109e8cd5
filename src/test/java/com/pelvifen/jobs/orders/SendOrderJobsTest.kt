/*
 * Sends a cart from a set-up tablet and reads what the server received. A table tablet's order
 * reaches the new local server under "table:5". A tab tablet with local_server_version 3.0 sends
 * to the old local server under the scanned tab, and only after a valid QR. A table whose bill was
 * closed through the side menu gets the bill-closed dialog and sends nothing. Each test starts
 * with cd_online_mode disabled.
 */
package com.pelvifen.jobs.orders

import android.view.View
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Sending the cart to the local servers (new /api/v1 and old), with the tab QR in tab mode; a closed table refuses orders */
@RunWith(RobolectricTestRunner::class)
class SendOrderJobsTest {
    private lateinit var server: StandInServer
    /**
     * A getter, so each read fetches the default SharedPreferences of the current Robolectric
     * application. The Suppress covers android.preference.PreferenceManager being deprecated.
     */
    @Suppress("DEPRECATION")
    private val prefs get() = android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())

    @Before fun start() { server = Host.startServer(); Host.stub("setting?type=cd_online_mode&enabled=false") }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun aTableOrderReachesTheNewLocalServer() {
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 5))
        // Waits until the device token is stored, so the menu is opened and the order sent only
        // after Home has registered the device.
        Host.waitUntil { !prefs.getString("preferences_auth_device_token_new_api", null).isNullOrEmpty() } // Home's resume registers the device
        Tablet.tap(home.window.decorView, "Cardápio")
        val menu = Tablet.open<MenuActivity>(Tablet.nextStarted(home, MenuActivity::class.java))
        OrderTablet.orderAndSend(menu, "1001")
        Host.waitUntil { server.orders().isNotEmpty() }
        assertEquals("new-local", server.orders()[0]["source"])
        // Without the version setting the other tests stub, the order is asserted to come from
        // "new-local".
        assertEquals("table:5", server.orders()[0]["key"])
    }

    @Test
    fun aTabTabletSendsToTheOldLocalServerUnderTheScannedTab() {
        // With version 3.0, the same kind of send is asserted to come from "old-local".
        Host.stub("setting?type=local_server_version&value=3.0")
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TAB, 5))
        OrderTablet.orderAndSend(home, "1001")
        // Scan request code 0. A QR that is not a tab card ends that send with the error_read_tab
        // toast, so the cart has to be sent again before the next scan.
        OrderTablet.scan(home, 0, "not a tab card")          // a QR that is no consumption card: nothing is sent
        assertEquals(home.getString(R.string.error_read_tab), Tablet.lastToast())
        OrderTablet.send(home)
        OrderTablet.scan(home, 0, OrderTablet.tabQr(12))
        Host.waitUntil { server.orders().isNotEmpty() }
        assertEquals("old-local", server.orders()[0]["source"])
        assertEquals("tab:12", server.orders()[0]["key"])
        // Exactly one order: the failed scan added nothing.
        assertEquals(1, server.orders().size)
    }

    @Test
    fun anOrderForATableTheServerReportsClosedIsRefusedWithTheScreensMessage() {
        Host.stub("setting?type=local_server_version&value=3.0")
        Host.stub("setting?type=invoice_menu&value=close&enabled=true")   // the side menu's "Conta" closes the bill
        val home = Tablet.open<HomeActivity>(Tablet.setUp(SetupMode.TABLE, 5))
        // Tapping the checkout text and confirming makes the app call "close" on the bill, because
        // invoice_menu is set to close. The test waits for that call in the server's call log
        // before ordering.
        Tablet.tap(home.window.decorView, home.getString(R.string.checkout))   // the waiter is asked for the bill
        Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.lt_dialog_confirm_confirm))
        Host.waitUntil { Host.stub("calls").contains("\"close\"") }
        OrderTablet.orderAndSend(home, "1001")
        // Waits up to 20 s for a dialog with the error_bill_closed text. The server must still
        // have no orders afterwards.
        assertTrue(Tablet.shownDialog(home.getString(R.string.error_bill_closed), 20000) != null)
        assertTrue(server.orders().isEmpty())
    }
}
