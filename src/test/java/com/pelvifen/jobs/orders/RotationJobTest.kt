/*
 * Checks the rotation limit on a landscape 1280×800 tablet. A rotation launched on table 5's bill
 * (code ROD-1, quantity 1) must be counted by RotationsControl before the menu opens. The first
 * two taps on a rotation pizza each open an order dialog and add one unit to the cart. The third
 * tap only shows the max-limit toast.
 */
package com.pelvifen.jobs.orders

import android.view.View
import com.pelvifen.R
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.menu.MenuTablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Rotation ("rodízio") limits: the rotations launched on the table's bill (stand-in) set how many of a rotation dish may be ordered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class RotationJobTest {
    private lateinit var server: StandInServer

    /**
     * Starts the server before each test, then MenuTablet.tasksOnMainLooper.
     */
    @Before fun start() { server = Host.startServer(); MenuTablet.tasksOnMainLooper() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun oneRotationOnTheBillAllowsTwoPizzasAndRefusesTheThird() {
        Host.stub("setting?type=rotations&value=1&enabled=true")
        // One order with quantity 1 on table 5's bill. Given the loop below, this allows two
        // pizzas.
        Host.stub("order?key=table:5&code=ROD-1&name=Rodizio&quantity=1")   // the waiter launched one rodízio at the POS
        val home = MenuTablet.tableHome(5)
        // The count is read from the table's bill, so the test must wait for it (up to 15 s)
        // before opening the menu. Without it, the limit would not yet reflect the rotation.
        Host.waitUntil(15000) { RotationsControl.getNumberOfRotations() == 1 }   // counted from the table's bill at registration
        val menu = MenuTablet.openMenu(home, home.getString(R.string.rotation))
        val cart = menu.cartView!!
        // Taps the add button on the "Pizza Calabresa" card in the menu's product list.
        fun tapPizza() = MenuTablet.tapIn(MenuTablet.products(menu), "Pizza Calabresa", R.id.button_add)
        for (n in 1..2) {   // limit 2 per rotation, 1 rotation
            val before = ShadowDialog.getLatestDialog()
            tapPizza()
            // The identity check against the dialog seen before the tap makes sure this is the
            // dialog opened by this tap, not the previous round's dialog, which may still be
            // showing.
            Host.waitUntil(5000) { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true && it.findViewById<View>(R.id.btnActionOrder)?.isShown == true } }
            MenuTablet.settle(1000)
            Tablet.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnActionOrder))
            // The cart's quantities are summed as Doubles: 1.0 after the first round and 2.0 after
            // the second.
            Host.waitUntil(5000) { cart.allOrders.sumOf { it.quantity.toDouble() } == n.toDouble() }
        }
        // The latest dialog is kept so that, after the refused tap, the test can prove no new
        // dialog replaced it.
        val last = ShadowDialog.getLatestDialog()
        tapPizza()
        assertEquals(menu.getString(R.string.order_max_limit), Tablet.lastToast())
        assertSame(last, ShadowDialog.getLatestDialog())   // no order dialog opened
    }
}
