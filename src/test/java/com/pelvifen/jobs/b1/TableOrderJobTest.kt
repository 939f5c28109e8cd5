package com.pelvifen.jobs.b1

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.TabletHost
import com.pelvifen.jobs.b1.B1Tablet.clickable
import com.pelvifen.jobs.b1.B1Tablet.find
import com.pelvifen.jobs.b1.B1Tablet.idName
import com.pelvifen.jobs.b1.B1Tablet.layout
import com.pelvifen.jobs.b1.B1Tablet.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** B1 Home, B2 menu, B5 order dialog, B8 cart, B9 send (cloud) on a table tablet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TableOrderJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); TabletHost.prepare() }
    @After fun stop() { server.stop(); org.koin.core.context.stopKoin() }

    @Test
    fun homeShowsTheSideMenuAndTheTable() {
        val home = B1Tablet.tableHome(5)
        val root = home.window.decorView
        assertNotNull(text(root, "Cardápio"))
        assertEquals("Mesa 5", home.findViewById<TextView>(R.id.text_table_button).text.toString())
    }

    @Test
    fun aDishOrderedFromTheMenuReachesTheServer() {
        val home = B1Tablet.tableHome(5)
        clickable(text(home.window.decorView, "Cardápio"))!!.performClick()
        var intent: Intent? = null
        Host.waitUntil(5000) { shadowOf(home).nextStartedActivity?.also { intent = it } != null }
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val products = menu.findViewById<RecyclerView>(R.id.recycler_view_product)
        Host.waitUntil(10000) { (products.adapter?.itemCount ?: 0) > 0 }
        layout(products)
        assertNotNull(text(products, "Feijoada"))

        B1Tablet.tasksOnMainLooper()
        find(products) { idName(it) == "button_add" }!!.performClick()   // first product: Feijoada
        Host.waitUntil(5000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        B1Tablet.settle(1000)
        dialog.findViewById<android.view.View>(R.id.btnActionOrder).performClick()
        val cart = menu.findViewById<CartView>(R.id.cart_view)
        Host.waitUntil(5000) { cart.allOrders.size == 1 }
        assertEquals(42.5f, cart.totalPrice, 0.001f)

        find(cart) { idName(it).contains("send") && it.hasOnClickListeners() }!!.performClick()
        Host.waitUntil(15000) { server.orders().isNotEmpty() }
        val order = server.orders()[0]
        assertEquals("table:5", order["key"])
        @Suppress("UNCHECKED_CAST") val line = (order["lines"] as List<Map<String, Any?>>)[0]
        assertEquals("1001", line["code"])
    }
}
