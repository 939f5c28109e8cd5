package com.pelvifen.jobs.b1

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.combo.ComboActivity
import com.pelvifen.features.menu.DishDetailDialog
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.search.features.SearchActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.b1.B1Tablet.find
import com.pelvifen.jobs.b1.B1Tablet.idName
import com.pelvifen.jobs.b1.B1Tablet.inRow
import com.pelvifen.jobs.b1.B1Tablet.layout
import com.pelvifen.jobs.b1.B1Tablet.openMenu
import com.pelvifen.jobs.b1.B1Tablet.products
import com.pelvifen.jobs.b1.B1Tablet.root
import com.pelvifen.jobs.b1.B1Tablet.tableHome
import com.pelvifen.jobs.b1.B1Tablet.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** B2 rotation/wine/beer menus, B3 dish detail, B4 search, B6 combo, B7 pairing, on a table tablet (stand-in data: stubs/server/data.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MenuJobsTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); B1Tablet.tasksOnMainLooper() }
    @After fun stop() { server.stop(); Tablet.reset() }

    private fun menu() = openMenu(tableHome(), "Cardápio")
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun orderInDialog() {
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.btnActionOrder) != null }
        B1Tablet.settle(1000)
        dialog()!!.findViewById<View>(R.id.btnActionOrder).performClick()
    }
    private fun texts(v: View): List<String> { val l = ArrayList<String>(); find(v) { if (it is TextView) l.add(it.text.toString()); false }; return l }
    private fun cart(menu: MenuActivity) = menu.findViewById<CartView>(R.id.cart_view)
    /** Lets [ms] pass on the main looper's clock (the app's delayed posts and view animations). */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Robolectric draws no frames: runs each view animation under [v] to its end, listeners included. */
    private fun endAnimations(v: View) {
        v.animation?.let { val t = Transformation(); it.getTransformation(0, t); it.getTransformation(Long.MAX_VALUE / 4, t) }
        if (v is ViewGroup) for (i in 0 until v.childCount) endAnimations(v.getChildAt(i))
    }

    @Test
    fun rotationWineAndBeerMenusOpenFromTheSideMenu() {
        for (type in listOf("rotations", "special_menu_wines", "special_menu_beers")) Host.stub("setting?type=$type&value=1&enabled=true")
        val home = tableHome()
        val rotation = openMenu(home, home.getString(R.string.rotation))
        assertNotNull(text(products(rotation), "Pizza Calabresa"))
        assertNull(text(products(rotation), "Feijoada"))
        assertNotNull(text(products(openMenu(home, "Vinhos")), "Malbec Reserva"))
        assertNotNull(text(products(openMenu(home, "Cervejas")), "IPA da Casa"))
    }

    @Test
    fun theProductPhotoOpensTheDishDetailWhoseButtonOrders() {
        val menu = menu()
        inRow(products(menu), "Pizza Margherita", "image_meal")!!.performClick()
        Host.waitUntil(5000) { dialog() is DishDetailDialog }
        val detail = dialog()!!.window!!.decorView
        assertEquals("Pizza Margherita", (find(detail) { idName(it) == "item_title" } as TextView).text.toString())
        assertTrue((find(detail) { idName(it) == "price" } as TextView).text.contains("38"))
        find(detail) { idName(it) == "add_button" }!!.performClick()
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.btnActionOrder) != null }   // the order dialog of B5
    }

    private fun search(text: String): SearchActivity {
        val menu = menu()
        menu.findViewById<View>(R.id.action_bar_search).performClick()
        val search = Tablet.open<SearchActivity>(Tablet.nextStarted(menu, SearchActivity::class.java, 5000))
        search.findViewById<EditText>(R.id.search_field).setText(text)
        search.findViewById<View>(R.id.search_button).performClick()
        return search
    }

    @Test
    fun searchFindsADishDespiteATypo() {
        Host.stub("setting?type=rotation_label&value=Rodizio&enabled=true")   // the search list reads it for every row
        val search = search("fejoada")
        val results = search.findViewById<View>(R.id.search_results_list)
        Host.waitUntil(10000) { results.visibility == View.VISIBLE }
        layout(results)
        assertNotNull(text(results, "Feijoada"))
        assertNull(text(results, "Pizza Margherita"))
    }

    @Test
    fun searchUnderThreeCharactersLooksForNothing() {
        val search = search("fe")
        Host.waitUntil(5000) { search.findViewById<View>(R.id.search_info_not_found).visibility == View.VISIBLE }
        assertEquals(View.GONE, search.findViewById<View>(R.id.search_results_list).visibility)
        assertEquals(search.getString(R.string.search_info_not_found_title) + " fe", search.findViewById<TextView>(R.id.search_info_not_found_title).text.toString())
    }

    private fun openCombo(from: MenuActivity): Pair<android.content.Intent, ComboActivity> {
        val intent = Tablet.nextStarted(from, ComboActivity::class.java, 5000)
        val combo = Tablet.open<ComboActivity>(intent)
        Host.waitUntil(5000) { combo.supportFragmentManager.fragments.size >= 2 }
        return intent to combo
    }
    /** Taps "add" on the combo step's item [name]. */
    private fun pick(combo: ComboActivity, name: String) {
        var v: View? = null
        runCatching { Host.waitUntil(5000) { layout(root(combo)); v = text(root(combo), name); while (v != null && find(v!!) { idName(it) == "ll_add_menu_meal" } == null) v = v!!.parent as? View; v != null } }
            .onFailure { error("no '$name' among " + texts(root(combo))) }
        find(v!!) { idName(it) == "ll_add_menu_meal" }!!.performClick()
    }
    private fun confirm(menu: MenuActivity, intent: android.content.Intent, combo: ComboActivity) {
        val confirm = combo.findViewById<View>(R.id.cv_confirm_button)
        endAnimations(root(combo))   // the confirmation panel's opening animation shows the button
        Host.waitUntil(5000) { confirm.visibility == View.VISIBLE }
        confirm.performClick()
        assertTrue(combo.isFinishing)
        shadowOf(menu).receiveResult(intent, shadowOf(combo).resultCode, shadowOf(combo).resultIntent)
        later(600)   // the menu reads the result 500 ms after it arrives
    }

    @Test
    fun aComboBuiltStepByStepGoesToTheCartAndIsEditedThere() {
        val menu = menu()
        inRow(products(menu), "Combo Almoço", "button_add")!!.performClick()
        val (intent, combo) = openCombo(menu)
        pick(combo, "Feijoada")
        pick(combo, "Suco de laranja")
        confirm(menu, intent, combo)
        val cart = cart(menu)
        Host.waitUntil(5000) { cart.allOrders.size == 1 }
        assertEquals(35f, cart.totalPrice, 0.001f)   // 30,00 + 5,00 from the combo lists

        layout(cart)
        find(cart) { idName(it) == "lt_cart_item_obs" }!!.performClick()
        val (editIntent, edit) = openCombo(menu)
        Host.waitUntil(5000) { edit.findViewById<TextView>(R.id.tv_confirm_button).text == edit.getString(R.string.finish_editing) }
        repeat(2) { edit.findViewById<View>(R.id.cardview_next_button).performClick() }   // the filled steps are walked again up to the confirmation
        confirm(menu, editIntent, edit)
        assertEquals(1, cart.allOrders.size)
        assertEquals(35f, cart.totalPrice, 0.001f)
    }

    @Test
    fun aComboStepMissingItsRequiredChoiceBlocksTheNextStep() {
        val menu = menu()
        inRow(products(menu), "Combo Almoço", "button_add")!!.performClick()
        val (_, combo) = openCombo(menu)
        layout(root(combo))
        assertNotEquals(View.VISIBLE, combo.findViewById<View>(R.id.cardview_next_button).visibility)
        assertNotEquals(View.VISIBLE, combo.findViewById<View>(R.id.cv_confirm_button).visibility)
        assertFalse(combo.isFinishing)
    }

    @Test
    fun acceptingThePairingOrdersTheSuggestedDrinkToo() {
        val menu = menu()
        inRow(products(menu), "Feijoada", "button_add")!!.performClick()
        orderInDialog()
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.ll_yes_button_harmonization) != null }
        assertTrue(dialog()!!.findViewById<TextView>(R.id.tv_title_harmonization).text.contains("SUCO DE LARANJA"))
        dialog()!!.findViewById<View>(R.id.ll_yes_button_harmonization).performClick()
        orderInDialog()
        val cart = cart(menu)
        Host.waitUntil(5000) { cart.allOrders.size == 2 }
        assertEquals(52.4f, cart.totalPrice, 0.001f)
    }
}
