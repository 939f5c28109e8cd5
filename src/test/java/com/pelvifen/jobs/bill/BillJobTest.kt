package com.pelvifen.jobs.bill

import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import com.pelvifen.features.onlinepayment.view.OnlinePaymentDialogFragment
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The bill on a table tablet (cloud mode): an order sent from the cart, the bill the cloud computes from it shown on
 * the bill screen (service fee, split per person), Pix for one person's share, then the bill requested (with the
 * ask-for-feedback dialog) after which a new cart send is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class BillJobTest {
    private lateinit var server: StandInServer
    private lateinit var home: HomeActivity
    private lateinit var menu: MenuActivity

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    private fun confirm(question: String) = Tablet.tap(Tablet.shownDialog(question)!!.findViewById<View>(R.id.lt_dialog_confirm_confirm))
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Table 5 set up, two Feijoadas (R$ 42,50) sent from the menu's cart, the bill opened from Home's side menu. */
    private fun billOfTwoFeijoadas(localServer: Boolean = false): VisualizeBillActivity {
        home = Tablet.open(Tablet.setUp(SetupMode.TABLE, 5))
        // Home's resume registers the device with the local server; screens opened after that send its token with orders.
        @Suppress("DEPRECATION") val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(home)
        if (localServer) Host.waitUntil { !prefs.getString("preferences_auth_device_token_new_api", null).isNullOrEmpty() }
        Tablet.tap(home.window.decorView, "Cardápio")
        menu = Tablet.open(Tablet.nextStarted(home, MenuActivity::class.java, 5000))
        assertTrue("order sent", TableTablet.order(menu, server, "1001", 2f))
        Tablet.tap(home.window.decorView, home.getString(R.string.visualize_bill))
        val bill = Tablet.open<VisualizeBillActivity>(Tablet.nextStarted(home, VisualizeBillActivity::class.java, 5000))
        Host.waitUntil(15000) { text(bill, R.id.tvSubTotalValue).isNotEmpty() }
        return bill
    }

    @Test
    fun theBillOfTheSentOrderSplitsPerPersonAndOneShareIsPaidWithPix() {
        val bill = billOfTwoFeijoadas()
        assertEquals("R$ 85,00", text(bill, R.id.tvSubTotalValue))
        assertEquals("R$ 8,50", text(bill, R.id.tvTxServiceValue))
        assertEquals("R$ 93,50", text(bill, R.id.tvTotalValue))
        Tablet.tap(bill, R.id.gciMoreArea)
        Host.waitUntil { text(bill, R.id.tvNumberOfPeople) == "2" }
        assertEquals("R$ 46,75", text(bill, R.id.tvValueBillSplitValue))

        Tablet.tap(bill, R.id.btnGoToPayment)
        Host.waitUntil { Host.stub("payments").contains("\"pix\"") }
        assertTrue(Host.stub("payments"), Host.stub("payments").contains("\"amount\":46.75"))
        // The QR image itself is Picasso's load of the returned URL (not reliable across tests in one JVM here).
        assertTrue(bill.supportFragmentManager.fragments.any { it is OnlinePaymentDialogFragment && it.isVisible })
    }

    @Test
    fun requestingTheBillAsksForFeedbackAndThenTheTableCannotOrder() {
        Host.stub("setting?type=close_tab_prompt_feedback&value=1&enabled=true")
        val bill = billOfTwoFeijoadas()
        Tablet.tap(bill, R.id.btnBillRequest)
        confirm(bill.getString(R.string.call_waiter_confirm))
        var ask: AskForFeedbackDialog? = null
        Host.waitUntil(40000) { ask = ShadowDialog.getShownDialogs().filterIsInstance<AskForFeedbackDialog>().firstOrNull { it.isShowing }; ask != null }
        assertTrue(Host.stub("calls").contains("\"close\""))
        Tablet.tap(ask!!.findViewById(R.id.ll_bt_yes))
        assertEquals(FeedbackActivity::class.java.name, shadowOf(bill).nextStartedActivity.component!!.className)
        assertFalse(bill.findViewById<View>(R.id.btnBillRequest).isEnabled)

        // A new order from the menu's cart asks the bill's status and does not reach the kitchen; the table is told so.
        assertFalse(TableTablet.order(menu, server, "2001", 1f, 0))
        assertNotNull(Tablet.shownDialog(menu.getString(R.string.request_error_wait_waiter)))
        assertEquals(1, server.orders().size)
        // Once the cashier has settled the bill the table orders again (after the cart's 1 s double-tap guard).
        Host.stub("settle?key=table:5")
        runCatching { Host.waitUntil(1100) { false } }
        assertTrue(TableTablet.order(menu, server, "2001", 1f))
    }

    @Test
    fun onTheLocalServerTheBillComesFromTheTablesOrdersAndIsClosedThere() {
        Host.stub("setting?type=cd_online_mode&enabled=false")
        val bill = billOfTwoFeijoadas(localServer = true)
        assertEquals("new-local", server.orders()[0]["source"])
        assertEquals("R$ 93,50", text(bill, R.id.tvTotalValue))
        Tablet.tap(bill, R.id.btnBillRequest)
        confirm(bill.getString(R.string.call_waiter_confirm))
        assertNotNull(Tablet.shownDialog(bill.getString(R.string.waiter_checkout)))
        assertTrue(Host.stub("calls").contains("\"close\""))
    }

    @Test
    fun homesCheckoutItemClosesTheTableOnTheLocalServer() {
        Host.stub("setting?type=invoice_menu&value=close")
        home = Tablet.open(Tablet.setUp(SetupMode.TABLE, 5))
        Tablet.tap(home.window.decorView, home.getString(R.string.checkout))
        confirm(home.getString(R.string.call_waiter_confirm))
        Host.waitUntil { Host.stub("calls").let { it.contains("\"table:5\"") && it.contains("\"close\"") } }
        // The closed status comes on Volley's thread: the guest is told on the UI thread, not shown an error.
        assertNotNull(Tablet.shownDialog(home.getString(R.string.bill_closed)))
    }
}
