/*
 * Works through a table tablet's menu screens against the server's data: side-menu lists, dish
 * detail, search, combos, pairing, a closed sector and a menu that fails to load. Most tests open
 * the menu from the table home through MenuTablet helpers, tap rows found by their text, then
 * check the cart or a shown price. The combo tests chain openCombo, pick and confirm: confirm
 * hands the combo's result back to the menu by hand and then lets 600 ms pass on the main looper
 * clock. Several tests change database rows before a screen opens, so the app reads the altered
 * data; the sector control is reset after each test along with the server and tablet.
 */
package com.pelvifen.jobs.menu

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.entities.SectorControl
import com.pelvifen.features.combo.CalculateMinimumComboPrice
import com.pelvifen.features.combo.ComboActivity
import com.pelvifen.features.combo.StepItemCombo
import com.pelvifen.features.menu.DishDetailDialog
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.menu.cacheinformation.CacheManager
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel
import com.pelvifen.features.search.features.SearchActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.background.Jobs
import com.pelvifen.jobs.menu.MenuTablet.openMenu
import com.pelvifen.jobs.menu.MenuTablet.products
import com.pelvifen.jobs.menu.MenuTablet.tableHome
import com.pelvifen.jobs.menu.MenuTablet.tapIn
import com.pelvifen.lanlelor.domain.ChoiceGroups
import com.pelvifen.lanlelor.domain.ChoiceTranslations
import com.pelvifen.lanlelor.domain.Choices
import com.pelvifen.lanlelor.domain.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import java.time.Duration
import java.util.Calendar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Rotation/wine/beer menus, dish detail, search, combo, pairing and a closed kitchen, on a table tablet (stand-in data: stubs/server/data.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class MenuJobsTest {
    private lateinit var server: StandInServer

    /**
     * MenuTablet.tasksOnMainLooper is called before any screen opens in every test.
     */
    @Before fun start() { server = Host.startServer(); MenuTablet.tasksOnMainLooper() }
    /**
     * SectorControl is reset after every test as well as inside the closed-kitchen test, so
     * changed sector state does not reach the next test.
     */
    @After fun stop() { server.stop(); Tablet.reset(); SectorControl.resetSectorControl() }

    private fun menu() = openMenu(tableHome(), "Cardápio")
    /**
     * Only a dialog that is still showing counts; once dismissed this gives null, so waits on it
     * keep polling.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun orderInDialog() {
        // The order button is waited for and then settle(1000) runs before the tap.
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.btnActionOrder)?.isShown == true }
        MenuTablet.settle(1000)
        Tablet.tap(dialog()!!.findViewById(R.id.btnActionOrder))
    }
    /**
     * The non-null assertion makes a menu without its cart view fail here.
     */
    private fun cart(menu: MenuActivity) = menu.cartView!!
    /** Lets [ms] pass on the main looper's clock (the app's delayed posts, the drawer's slide). */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Robolectric draws no frames: runs each view animation under [v] to its end, listeners included. */
    private fun endAnimations(v: View) {
        // Asking for the transformation at time 0 starts the animation, and asking again at a time
        // far past any duration ends it, which runs its end listener.
        v.animation?.let { val t = Transformation(); it.getTransformation(0, t); it.getTransformation(Long.MAX_VALUE / 4, t) }
        // Recurses through every child so animations deep inside the window end too.
        if (v is ViewGroup) for (i in 0 until v.childCount) endAnimations(v.getChildAt(i))
    }

    @Test
    fun rotationWineAndBeerMenusOpenFromTheSideMenu() {
        // All three settings are enabled on the server before home opens, so the side menu offers
        // all three lists.
        for (type in listOf("rotations", "special_menu_wines", "special_menu_beers")) Host.stub("setting?type=$type&value=1&enabled=true")
        val home = tableHome()
        val rotation = openMenu(home, home.getString(R.string.rotation))
        assertNotNull(Tablet.text(products(rotation), "Pizza Calabresa", true))
        // Pizza Calabresa shows and Feijoada does not, so the rotation list holds only its own
        // products and not the whole menu.
        assertNull(Tablet.text(products(rotation), "Feijoada", true))
        assertNotNull(Tablet.text(products(openMenu(home, "Vinhos")), "Malbec Reserva", true))
        assertNotNull(Tablet.text(products(openMenu(home, "Cervejas")), "IPA da Casa", true))
    }

    @Test
    fun theProductPhotoOpensTheDishDetailWhoseButtonOrders() {
        val menu = menu()
        // The photo (image_meal) is tapped, not the add button; the photo opens the detail.
        tapIn(products(menu), "Pizza Margherita", R.id.image_meal)
        Host.waitUntil(5000) { dialog() is DishDetailDialog }
        val detail = dialog()!!.window!!.decorView
        assertNotNull(Tablet.text(detail, "Pizza Margherita"))
        // The detail's price has to contain 38; its add button then opens the order dialog.
        assertTrue(Tablet.find(detail) { it.id == R.id.price && (it as TextView).text.contains("38") } != null)
        Tablet.tap(Tablet.find(detail) { it.id == R.id.add_button }!!)
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.btnActionOrder) != null }   // the order dialog
    }

    @Test
    fun afterTheKitchenClosesTheDishDetailOffersNoOrder() {
        val menu = menu()
        // What the sync brings once the kitchen (the sector of "Pratos") has closed for today, before the day's end time.
        val dba = PelvifenStatics.databaseAccess!!
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus one indexes the list from "Dom"; a
        // Monday gives 2, index 1, "Seg".
        val today = listOf("Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab")[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
        // Only the first order sector is changed: disabled, for today only, closing at 00:00.
        dba.saveOrderSectors(listOf(dba.getOrderSectors()[0].apply { setEnable(false); from = today; to = today; close = "00:00" }))
        dba.databaseHelper.settingsDao.createOrUpdate(Settings().apply { id = 9901; type = "end_time"; value = "23:59"; setEnabled(true) })
        // Both the sector and the end_time setting were written straight to the database; the
        // reset comes before the tap, which then finds no add button in the detail.
        SectorControl.resetSectorControl()
        tapIn(products(menu), "Pizza Margherita", R.id.image_meal)
        Host.waitUntil(5000) { dialog() is DishDetailDialog }
        // No add button means no order can start from the detail.
        assertNull(Tablet.find(dialog()!!.window!!.decorView) { it.id == R.id.add_button })
    }

    /**
     * Opens the menu, taps search, types text and presses the search button; callers wait for the
     * results themselves.
     */
    private fun search(text: String): SearchActivity {
        val menu = menu()
        Tablet.tap(menu, R.id.action_bar_search)
        val search = Tablet.open<SearchActivity>(Tablet.nextStarted(menu, SearchActivity::class.java, 5000))
        search.findViewById<EditText>(R.id.search_field).setText(text)
        Tablet.tap(search, R.id.search_button)
        return search
    }

    @Test
    fun searchFindsADishDespiteATypo() {
        Host.stub("setting?type=rotation_label&value=Rodizio&enabled=true")   // the search list reads it for every row
        // "fejoada" misses a letter yet must find Feijoada, and Pizza Margherita must not appear.
        val search = search("fejoada")
        val results = search.findViewById<View>(R.id.search_results_list)
        Host.waitUntil(10000) { results.isShown && Tablet.text(results, "Feijoada", true) != null }
        assertNull(Tablet.text(results, "Pizza Margherita", true))
    }

    @Test
    fun searchUnderThreeCharactersLooksForNothing() {
        // Two characters: the not-found panel shows with the query appended to its title, and the
        // results list stays hidden.
        val search = search("fe")
        Host.waitUntil(5000) { search.findViewById<View>(R.id.search_info_not_found).isShown }
        assertFalse(search.findViewById<View>(R.id.search_results_list).isShown)
        assertNotNull(Tablet.text(search.window.decorView, search.getString(R.string.search_info_not_found_title) + " fe"))
    }

    /**
     * Returns the intent as well, because confirm needs it to hand the combo's result back to the
     * menu.
     */
    private fun openCombo(from: MenuActivity): Pair<android.content.Intent, ComboActivity> {
        val intent = Tablet.nextStarted(from, ComboActivity::class.java, 5000)
        val combo = Tablet.open<ComboActivity>(intent)
        // The combo screen is used only once it holds at least two fragments.
        Host.waitUntil(5000) { combo.supportFragmentManager.fragments.size >= 2 }
        return intent to combo
    }
    /** Taps "add" on the combo step's item [name]. */
    private fun pick(combo: ComboActivity, name: String) {
        val list = combo.findViewById<View>(R.id.overview_act_combo)
        Host.waitUntil(5000) { Tablet.text(list, name, true) != null }
        // The text view is climbed parent by parent until an ancestor holds the add control; a
        // name with no such ancestor ends in a failed cast at the top.
        var row: View = Tablet.text(list, name, true)!!
        while (row.findViewById<View>(R.id.ll_add_menu_meal) == null) row = row.parent as View
        Tablet.tap(row.findViewById(R.id.ll_add_menu_meal))
    }
    private fun confirm(menu: MenuActivity, intent: android.content.Intent, combo: ComboActivity) {
        val confirm = combo.findViewById<View>(R.id.cv_confirm_button)
        endAnimations(combo.window.decorView)   // the confirmation panel's opening animation shows the button
        Host.waitUntil(5000) { confirm.isShown }
        Tablet.tap(confirm)
        assertTrue(combo.isFinishing)
        // Hands the combo's result code and intent to the menu as if the combo had returned.
        shadowOf(menu).receiveResult(intent, shadowOf(combo).resultCode, shadowOf(combo).resultIntent)
        later(600)   // the menu reads the result 500 ms after it arrives
    }

    @Test
    fun aComboBuiltStepByStepGoesToTheCartAndIsEditedThere() {
        val menu = menu()
        // Combo Almoço is added from its add button, which starts ComboActivity rather than an
        // order dialog.
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (intent, combo) = openCombo(menu)
        pick(combo, "Feijoada")
        pick(combo, "Suco de laranja")
        confirm(menu, intent, combo)
        val cart = cart(menu)
        Host.waitUntil(5000) { cart.allOrders.size == 1 }
        assertEquals(35f, cart.totalPrice, 0.001f)   // 30,00 + 5,00 from the combo lists

        val (editIntent, edit) = editTheCartCombo(menu)
        repeat(2) { Tablet.tap(edit, R.id.cardview_next_button) }   // the filled steps are walked again up to the confirmation
        confirm(menu, editIntent, edit)
        // Editing replaces the combo in the cart: still one order, at the same 35,00.
        assertEquals(1, cart.allOrders.size)
        assertEquals(35f, cart.totalPrice, 0.001f)
    }

    @Test
    fun aComboStepMissingItsRequiredChoiceBlocksTheNextStep() {
        val menu = menu()
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (_, combo) = openCombo(menu)
        // With nothing chosen neither next nor confirm is shown, and the screen stays open.
        assertFalse(combo.findViewById<View>(R.id.cardview_next_button).isShown)
        assertFalse(combo.findViewById<View>(R.id.cv_confirm_button).isShown)
        assertFalse(combo.isFinishing)
    }

    @Test
    fun acceptingThePairingOrdersTheSuggestedDrinkToo() {
        val menu = menu()
        tapIn(products(menu), "Feijoada", R.id.button_add)
        orderInDialog()
        Host.waitUntil(5000) { dialog()?.findViewById<View>(R.id.ll_yes_button_harmonization) != null }
        // After Feijoada is ordered the pairing dialog names SUCO DE LARANJA; yes opens a second
        // order dialog for it.
        assertTrue(dialog()!!.findViewById<TextView>(R.id.tv_title_harmonization).text.contains("SUCO DE LARANJA"))
        Tablet.tap(dialog()!!.findViewById(R.id.ll_yes_button_harmonization))
        orderInDialog()
        val cart = cart(menu)
        Host.waitUntil(5000) { cart.allOrders.size == 2 }
        // Two orders in the cart, totalling 52,40.
        assertEquals(52.4f, cart.totalPrice, 0.001f)
    }

    @Test
    fun aComboStepNeedingTwoChoicesCountsItsTwoCheapest() {
        fun choice(price: Float, order: Int) = Choices().apply { setPrice(price); setAvailable(true); setOrder(order) }
        // The choices' order values (1, 2, 3) do not follow their prices (3, 5, 4), so the result
        // holds only if the cheapest are chosen by price.
        val group = ChoiceGroups().apply { setRequired(2); setChoices(listOf(choice(3f, 1), choice(5f, 2), choice(4f, 3))) }
        // the cheapest two: 3 + 4
        assertEquals(7f, CalculateMinimumComboPrice().calculateSmallerChoices(listOf(group)), 0.001f)
    }

    @Test
    fun aMenuRefreshLeavesTheProductListOneScrollListener() {
        val menu = menu()
        // LocalBroadcastManager queues both broadcasts on the main looper, and the idle below
        // delivers them; each refresh must leave only one scroll listener.
        repeat(2) { LocalBroadcastManager.getInstance(menu).sendBroadcast(Intent("RefreshMenus")) }
        shadowOf(Looper.getMainLooper()).idle()
        // mScrollListeners is RecyclerView's private list of listeners added through
        // addOnScrollListener, read by reflection.
        val listeners = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(products(menu)) as List<*>
        assertEquals(1, listeners.size)
    }

    @Test
    fun aComboIsStillBuiltAfterARotation() {
        val menu = menu()
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val intent = Tablet.nextStarted(menu, ComboActivity::class.java, 5000)
        // The combo is built with Robolectric directly so its controller can recreate it, as a
        // rotation would; the picks go to the recreated instance.
        val screen = Robolectric.buildActivity(ComboActivity::class.java, intent).setup()
        Host.waitUntil(5000) { screen.get().supportFragmentManager.fragments.size >= 2 }
        val combo = screen.recreate().get()
        pick(combo, "Feijoada")
        pick(combo, "Suco de laranja")
        // confirm gets the original intent, so the result still reaches the menu.
        confirm(menu, intent, combo)
        Host.waitUntil(5000) { cart(menu).allOrders.size == 1 }
    }

    @Test
    fun aChoiceTakenOffAnAveragePricedComboLeavesTheOtherInItsPrice() {
        val menu = menu()
        // The combo priced by the average of its meals, with a group of two choices at 2,00 each.
        val db = PelvifenStatics.databaseAccess!!.databaseHelper
        // Combo 1 is switched to Average pricing.
        db.comboDao.update(db.comboDao.queryForId(1).apply { pricing = "Average" })
        // A group with select 2 and required 0 is attached to menu meal 5, and its two choices of
        // 2,00 get names in language 1 so the rows show them.
        val group = ChoiceGroups().apply { id = 9901; type = "Single"; select = 2; setRequired(0); free = 0; setAvailable(true); order = 1; menuMeal = db.menuMealsDao.queryForId(5) }
        db.cgDao.create(group)
        for ((i, name) in listOf("Farofa", "Vinagrete").withIndex()) {
            val choice = Choices().apply { id = 9901 + i; choiceGroup = group; setPrice(2f); setAvailable(true); setOrder(i) }
            db.choicesDao.create(choice)
            db.choiceTransDao.create(ChoiceTranslations().apply { id = 9901 + i; this.name = name; language = db.languagesDao.queryForId(1); this.choice = choice })
        }
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (_, combo) = openCombo(menu)
        pick(combo, "Feijoada")
        pick(combo, "Suco de laranja")
        // Taking both choices would add 4,00; removing one, as below, leaves 2,00 in the price.
        for (name in listOf("Farofa", "Vinagrete")) Tablet.tap(combo.findViewById(R.id.overview_act_combo), name)   // both choices taken
        var row: View = Tablet.text(combo.findViewById(R.id.step_menu_act_combo), "Farofa")!!
        // Climbs from the Farofa text to its StepItemCombo row, whose close control takes the
        // choice off again.
        while (row !is StepItemCombo) row = row.parent as View
        Tablet.tap(row.findViewById(R.id.ll_close))   // and the first taken off again
        assertEquals(String.format("R$ %.2f", 37f), combo.findViewById<TextView>(R.id.tv_combo_price).text)   // 30,00 + 5,00 + 2,00
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn, so a long name wraps
    fun aComboRowShowsAllOfALongNameWhenPickedAndOpenedAgain() {
        val menu = menu()
        val long = "Feijoada completa com arroz, couve refogada, farofa de bacon, torresmo e laranja"
        val db = PelvifenStatics.databaseAccess!!.databaseHelper
        // Translation 1 is renamed and then picked by that name, so it has to be a meal in the
        // combo's lists.
        db.mealTranslationsDao.update(db.mealTranslationsDao.queryForId(1).apply { name = long })
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (_, combo) = openCombo(menu)
        pick(combo, long)   // its row is added, opens and folds as the next step opens
        val steps = combo.findViewById<View>(R.id.step_menu_act_combo)
        // Layout is awaited and animations are ended before any height is measured.
        Host.waitUntil(2000) { !steps.isLayoutRequested }
        endAnimations(combo.window.decorView)
        fun assertWholeName(id: Int) {
            val name = Tablet.find(steps) { it.id == id && it.isShown } as TextView
            Host.waitUntil(2000) { !name.isLayoutRequested }
            // More than one line proves the name wraps at this width.
            assertTrue(name.lineCount > 1)
            assertEquals(name.layout.height, name.height)   // the row is pinned tall enough for all its lines
        }
        assertWholeName(R.id.tv_selected_name)   // the folded row, right after the pick
        Tablet.tap(Tablet.find(steps) { it.id == R.id.ll_header_step_combo }!!)   // back to the first step: its row opens again
        endAnimations(combo.window.decorView)
        assertWholeName(R.id.tv_step_item_combo_name)
    }

    @Test
    fun aMenuThatFailsToLoadReportsTheError() {
        Jobs.ExitGuard.install()   // an uncaught failure would end the JVM through the app's crash handler
        try {
            val home = tableHome()
            CacheManager.clearCache()   // the menu is read from the database again when it opens
            PelvifenStatics.databaseAccess!!.databaseHelper.writableDatabase.execSQL("DROP TABLE menu_meals")   // and its dishes can't be read
            Tablet.tap(home.window.decorView, "Cardápio")
            val menu = Tablet.open<MenuActivity>(Tablet.nextStarted(home, MenuActivity::class.java, 5000))
            // ViewModelProvider with the activity as owner returns the same instance the menu
            // uses, so its status is the one the screen reports.
            val status = ViewModelProvider(menu)[LoadMenuItemsViewModel::class.java].loadingStatus
            Host.waitUntil(10000) { status.value == LoadMenuStatus.ERROR }
            // No exit recorded means the failure stayed inside the app and did not reach the crash
            // handler.
            assertEquals(0, Jobs.ExitGuard.exits)
        } finally { Jobs.ExitGuard.remove() }
    }

    /** Opens the cart's only combo for editing and waits for its selections to be restored. */
    private fun editTheCartCombo(menu: MenuActivity): Pair<Intent, ComboActivity> {
        val cart = cart(menu)
        Host.waitUntil(5000) { cart.allOrders.size == 1 }
        Tablet.openCart(menu)
        // The item's observation row is tapped to open the combo for editing.
        Tablet.tap(Tablet.find(cart) { it.id == R.id.lt_cart_item_obs }!!)
        val (intent, edit) = openCombo(menu)
        // The signal polled for is the confirm label switching to finish_editing.
        Host.waitUntil(5000) { edit.findViewById<TextView>(R.id.tv_confirm_button).text == edit.getString(R.string.finish_editing) }
        return intent to edit
    }

    @Test
    fun anEditedAveragePricedComboPutsEachMealBackInItsOwnStep() {
        val menu = menu()
        val db = PelvifenStatics.databaseAccess!!.databaseHelper
        // With Average pricing the edited combo must still show 35,00.
        db.comboDao.update(db.comboDao.queryForId(1).apply { pricing = "Average" })
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (intent, combo) = openCombo(menu)
        pick(combo, "Feijoada")
        pick(combo, "Suco de laranja")
        confirm(menu, intent, combo)
        val (_, edit) = editTheCartCombo(menu)
        // 30,00 in the dish step + 5,00 in the drink step, not the two meals averaged in the first step
        assertEquals(String.format("R$ %.2f", 35f), edit.findViewById<TextView>(R.id.tv_combo_price).text)
    }

    @Test
    fun anEditedAveragePricedComboKeepsItsMainMealChoice() {
        val menu = menu()
        val db = PelvifenStatics.databaseAccess!!.databaseHelper
        db.comboDao.update(db.comboDao.queryForId(1).apply { pricing = "Average" })
        // "Prato" becomes the Main list: its first meal, the Feijoada, is the combo's main meal, with a choice of 2,00.
        db.comboListDao.update(db.comboListDao.queryForId(1).apply { pricing = "Main" })
        // A single-select group with one 2,00 choice, Farofa, is attached to menu meal 1, with its
        // name in language 1.
        val group = ChoiceGroups().apply { id = 9901; type = "Single"; select = 1; setRequired(0); free = 0; setAvailable(true); order = 1; menuMeal = db.menuMealsDao.queryForId(1) }
        db.cgDao.create(group)
        val choice = Choices().apply { id = 9901; choiceGroup = group; setPrice(2f); setAvailable(true); setOrder(0) }
        db.choicesDao.create(choice)
        db.choiceTransDao.create(ChoiceTranslations().apply { id = 9901; name = "Farofa"; language = db.languagesDao.queryForId(1); this.choice = choice })
        tapIn(products(menu), "Combo Almoço", R.id.button_add)
        val (intent, combo) = openCombo(menu)
        // Feijoada is never picked here: only its Farofa choice is tapped before moving on to the
        // drink step.
        Tablet.tap(combo.findViewById(R.id.overview_act_combo), "Farofa")
        Tablet.tap(combo, R.id.cardview_next_button)
        pick(combo, "Suco de laranja")
        confirm(menu, intent, combo)
        val (_, edit) = editTheCartCombo(menu)
        assertEquals(String.format("R$ %.2f", 7f), edit.findViewById<TextView>(R.id.tv_combo_price).text)   // 2,00 + 5,00
    }
}
