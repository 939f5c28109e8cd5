/*
 * Drives a table tablet from Home to an order the server receives. MenuTablet opens Home for table
 * 5 and the menu from its side menu. The test then adds a product, confirms the order dialog,
 * declines the pairing dialog, and sends the cart. Each test gets a new server in start, and stop
 * resets the tablet, so server.orders() holds only this test's order.
 */
package com.pelvifen.jobs.menu

import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.menu.MenuTablet.products
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Home, menu, order dialog, cart and send (cloud) on a table tablet registered through the waiter dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TableOrderJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    /**
     * Runs after every test, even a failed one, so no server or tablet state reaches the next
     * test.
     */
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun homeShowsTheSideMenuAndTheTable() {
        val home = MenuTablet.tableHome(5)
        assertNotNull(Tablet.text(home.window.decorView, "Cardápio"))
        // The number given to tableHome(5) is what the table button shows.
        assertEquals("Mesa 5", home.findViewById<TextView>(R.id.text_table_button).text.toString())
    }

    @Test
    fun aDishOrderedFromTheMenuReachesTheServer() {
        val menu = MenuTablet.openMenu(MenuTablet.tableHome(5), "Cardápio")
        // Must come before the tap that opens the order dialog, because that dialog's views are
        // built in async tasks.
        MenuTablet.tasksOnMainLooper()
        MenuTablet.tapIn(products(menu), "Feijoada", R.id.button_add)
        Host.waitUntil(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnActionOrder)?.isShown == true }
        // settle always waits the full second: its condition is never true, and runCatching
        // swallows the timeout. The dialog gets that time to finish before the tap.
        MenuTablet.settle(1000)
        Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnActionOrder))
        val cart = menu.cartView!!
        Host.waitUntil(5000) { cart.allOrders.size == 1 }
        // One Feijoada sums to 42.5. The 0.001 delta absorbs float rounding.
        assertEquals(42.5f, cart.totalPrice, 0.001f)
        // Feijoada has a pairing: declining it leaves the cart as it is.
        Host.waitUntil(5000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_no_button_harmonization)?.isShown == true }
        Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_button_harmonization))

        Tablet.openCart(menu)
        Tablet.tap(menu, R.id.btn_send_order_cart)
        // Sending is the slowest step, hence the longer 15 s wait.
        Host.waitUntil(15000) { server.orders().isNotEmpty() }
        val order = server.orders()[0]
        // The order key carries the table number given to tableHome.
        assertEquals("table:5", order["key"])
        @Suppress("UNCHECKED_CAST") val lines = order["lines"] as List<Map<String, Any?>>
        // Only one line, code 1001, because declining the pairing added nothing.
        assertEquals(listOf("1001"), lines.map { it["code"] })
    }
}
