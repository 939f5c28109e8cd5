package com.pelvifen.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.update.UpdateActivity
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog
import com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.components.Spinner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A tablet brought to a given state through the app's REAL screens, against the stand-in server (start it first:
 * `server = Host.startServer()`; Tablet needs nothing else from it).
 *
 *   Tablet.logIn()                          LoginActivity (typed e-mail/password) → UpdateActivity (full menu download,
 *                                           saved to the DB) → SplashActivity; returns the resumed Splash.
 *   Tablet.setUp(SetupMode.TABLE, 5)        logIn(), then Splash gear → waiter dialog: mode, waiter "Ana", number,
 *                                           password "1234", confirm (registers mode + tab), then the Start button;
 *                                           returns the Intent Splash started (HomeActivity for TABLE/TAB, MenuActivity
 *                                           for KIOSK/TERMINAL). Open it with `Tablet.open<HomeActivity>(intent)`.
 *   Tablet.register(splash, mode, number)   only the waiter-dialog part, on a Splash you already have.
 *   Tablet.openLogin(restrictions)          the launcher screen only (set-up tablet; optional MDM restrictions bundle).
 *   Tablet.reset()                          call in @After (after server.stop()): stops Koin and clears the app's
 *                                           process-wide singletons, so the next test in the same JVM boots clean.
 *   Tablet.lastToast()                      text of the latest toast (plain or PelvifenToast).
 *   Tablet.tap(view) / tap(root, "text") / tap(activity, R.id.x) / tapItem(list, position)
 *                                           a finger's tap: refused unless the view is shown, has a size and lies in
 *                                           its window (every job test taps through these; no test lays views out).
 *   Tablet.find / text / shownDialog        views and dialogs as they are on the screen.
 *   Tablet.openCart(activity)               the cart drawer opened from the action bar.
 *   Tablet.putInCart(activity, barcode, n)  a menu item put in the cart, as the order dialog does.
 * The stand-in's data (stubs/server/data.json) is cloud mode (cd_online_mode): waiters come from GET /v1/waiters and
 * the password from POST /v1/waiters/authenticate. Local-server mode: `Host.stub("setting?type=cd_online_mode&value=0&enabled=false")`
 * before logIn()/setUp() (waiters from GET /api/v1/waiter, password POST /checkwaiter, table POST /api/v1/table/N/register). Takes ~2 s after Robolectric's start.
 */
object Tablet {
    const val EMAIL = "gerente@acme.example"
    const val PASSWORD = "senha123"

    /** Typed login on the real LoginActivity; returns the next started intent (UpdateActivity) without opening it. */
    fun typeLogin(email: String = EMAIL, password: String = PASSWORD): ActivityController<LoginActivity> {
        val login = openLogin()
        login.get().findViewById<EditText>(R.id.et_login_login).setText(email)
        login.get().findViewById<EditText>(R.id.et_login_password).setText(password)
        tap(login.get(), R.id.tv_login_login)
        return login
    }

    /** The launcher screen on a set-up tablet; [restrictions] = the managed-device (MDM) settings bundle. */
    fun openLogin(restrictions: android.os.Bundle? = null): ActivityController<LoginActivity> {
        TabletHost.prepare()
        if (restrictions != null) shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.content.RestrictionsManager::class.java)).setApplicationRestrictions(restrictions)
        // Robolectric does not create the manifest's content providers: Picasso's (Picasso.get() needs it), by hand.
        runCatching { Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.pelvifen.com.squareup.picasso") }
        return Robolectric.buildActivity(LoginActivity::class.java).setup()
    }

    fun logIn(): SplashActivity {
        val login = typeLogin()
        val update = open<UpdateActivity>(nextStarted(login.get(), UpdateActivity::class.java))
        return open(nextStarted(update, SplashActivity::class.java))
    }

    fun setUp(mode: SetupMode, number: Int, waiter: String = "Ana", password: String = "1234"): Intent {
        val splash = logIn()
        register(splash, mode, number, waiter, password)
        Host.waitUntil { splash.supportFragmentManager.fragments.none { it is WaiterInteractionDialog } }
        splash.onWindowFocusChanged(true) // what Android sends when the dialog's window goes: Splash re-reads the mode
        tap(splash, R.id.splash_start_button)
        return shadowOf(splash).nextStartedActivity ?: error("Start opened nothing: " + lastToast())
    }

    /** Gear → waiter dialog → choose mode and waiter, type number and password → confirm. Does not wait for the result. */
    fun register(splash: SplashActivity, mode: SetupMode, number: Int, waiter: String = "Ana", password: String = "1234"): View {
        tap(splash, R.id.splash_config)
        var dialog: WaiterInteractionDialog? = null
        Host.waitUntil { dialog = splash.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull(); dialog?.view != null }
        val view = dialog!!.requireView()
        Host.waitUntil { view.findViewById<View>(R.id.loading_preview).visibility == View.GONE }
        choose(view.findViewById(R.id.spinner_operation_mode), splash.getString(modeLabel(mode)))
        choose(view.findViewById(R.id.spinner_salesperson), waiter)
        view.findViewById<EditText>(R.id.input_operation_mode_number_edit_text).setText(number.toString())
        view.findViewById<EditText>(R.id.input_password_edit_text).setText(password)
        tap(view.findViewById(R.id.button_confirm))
        return view
    }

    /** Opens the custom spinner's drop-down and clicks the option with this text. */
    fun choose(spinner: Spinner, option: String) {
        tap(spinner)
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.lv_spinner)
        tapItem(list, (0 until list.adapter.count).first { list.adapter.getItem(it) == option })
    }

    fun modeLabel(mode: SetupMode) = when (mode) {
        SetupMode.TABLE -> R.string.table_mode
        SetupMode.TAB -> R.string.tab_mode
        SetupMode.TERMINAL -> R.string.terminal_mode
        SetupMode.KIOSK -> R.string.balcony_mode
        else -> R.string.checkout_mode
    }

    /** Waits until [from] starts an activity of [type] (other starts are skipped) and returns its intent. */
    fun nextStarted(from: Activity, type: Class<out Activity>, timeoutMs: Long = 30000): Intent {
        var found: Intent? = null
        Host.waitUntil(timeoutMs) {
            val next = shadowOf(from).nextStartedActivity
            if (next?.component?.className == type.name) found = next
            found != null
        }
        return found!!
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The first view under [root] (itself included) that is shown and matches [p], depth first. */
    fun find(root: View, p: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (p(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), p)?.let { return it }
        return null
    }

    /** The shown TextView (or Button) under [root] that reads [text] (case aside when [ignoreCase]). */
    fun text(root: View, text: String, ignoreCase: Boolean = false): TextView? =
        find(root) { it is TextView && it.text.toString().equals(text, ignoreCase) } as TextView?

    /** A finger's tap on [view]: refused unless it is shown, has a size and lies inside its window; the tap goes to
     *  the view or, as a touch would, to the nearest parent that handles clicks. */
    fun tap(view: View) {
        runCatching { Host.waitUntil(2000) { !view.isLayoutRequested } }
        val name = describe(view)
        check(view.isShown) { "$name is not shown" }
        check(view.width > 0 && view.height > 0) { "$name has no size (${view.width}×${view.height})" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        check(at[0] + view.width / 2 in 0 until window.width && at[1] + view.height / 2 in 0 until window.height) {
            "$name lies outside its window (at ${at[0]},${at[1]}, window ${window.width}×${window.height})"
        }
        var target: View? = view
        while (target != null && !target.hasOnClickListeners() && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown view reading [text] under [root] (an activity's window, a dialog's, a list). */
    fun tap(root: View, text: String, ignoreCase: Boolean = false) =
        tap(text(root, text, ignoreCase) ?: error("no '$text' shown"))

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id) ?: error("no ${activity.resources.getResourceEntryName(id)} in ${activity.javaClass.simpleName}"))

    /** Taps row [position] of a shown list (ListView, Spinner's list, GridView) as a finger does: the row must be on screen. */
    fun tapItem(list: AdapterView<*>, position: Int) {
        if (position !in list.firstVisiblePosition..list.lastVisiblePosition || list.lastVisiblePosition < 0) {
            (list as? AbsListView)?.setSelection(position)
            Host.waitUntil(2000) { list.childCount > 0 && position in list.firstVisiblePosition..list.lastVisiblePosition }
        }
        val row = list.getChildAt(position - list.firstVisiblePosition)
        check(row.isShown && row.width > 0 && row.height > 0) { "row $position of ${describe(list)} is not on screen" }
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens [a]'s cart drawer by tapping the action bar's cart. Robolectric draws no frames, and the drawer slides
     *  on in computeScroll: each frame here moves it (a pending close first). */
    fun openCart(a: com.pelvifen.features.base.feature.BaseActivity) {
        val drawer = a.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        fun frames() = repeat(40) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
        frames()
        if (!drawer.isDrawerOpen(android.view.Gravity.RIGHT)) tap(a, R.id.action_bar_order)
        frames()
    }

    /** Puts [quantity] of the downloaded menu item [barcode] in [a]'s cart as the order dialog does (at [unitPrice],
     *  else the menu's price). */
    fun putInCart(a: com.pelvifen.features.base.feature.BaseActivity, barcode: String, quantity: Float = 1f, unitPrice: Float? = null) {
        val price = com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
        a.cartView!!.putOrder(com.pelvifen.lanlelor.domain.OrderedMeals().apply {
            setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(quantity); setUnitPrice(unitPrice ?: price.price)
            setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
        })
        a.cartView!!.update()
    }

    /** The last shown dialog that shows a text starting with [text], waiting up to [timeoutMs]; null if none came. */
    fun shownDialog(text: String, timeoutMs: Long = 10000): android.app.Dialog? {
        fun shown() = ShadowDialog.getShownDialogs().lastOrNull { d ->
            d.isShowing && d.window?.decorView?.let { find(it) { v -> v is TextView && v.text.toString().startsWith(text) } } != null
        }
        runCatching { Host.waitUntil(timeoutMs) { shown() != null } }
        return shown()
    }

    private fun describe(v: View) = v.javaClass.simpleName + (if (v.id > 0) " " + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else "") +
        ((v as? TextView)?.text?.let { " '$it'" } ?: "")

    fun lastToast(): String? {
        val toast: Toast = ShadowToast.getLatestToast() ?: return null
        return toast.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    fun reset() {
        org.koin.core.context.stopKoin()
        // DatabaseHelper keeps one process-wide helper (and OrmLite its DAOs): without this the next test reads this one's DB.
        runCatching {
            val f = Class.forName("com.lanlelor.DatabaseHelper").getDeclaredField("instance").apply { isAccessible = true }
            (f.get(null) as? android.database.sqlite.SQLiteOpenHelper)?.close()
            f.set(null, null)
        }
        runCatching { com.j256.ormlite.dao.DaoManager.clearCache() }
        listOf(
            "com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository" to "instance",
            "com.pelvifen.features.commons.PelvifenToast" to "pelvifen",
            // Its receivers (the last test's screens, on a closed DB) would hear this test's broadcasts.
            "androidx.localbroadcastmanager.content.LocalBroadcastManager" to "mInstance",
        ).forEach { (cls, field) ->
            runCatching {
                val c = Class.forName(cls)
                val f = c.getDeclaredField(field).apply { isAccessible = true }
                f.set(null, null)
            }
        }
        runCatching { com.pelvifen.features.menu.cacheinformation.CacheManager.clearCache() }
        // Process-wide state a later test would otherwise inherit: the cart, Picasso, the ANR watchdog (its check-in was
        // dropped with the main looper: it would report an ANR in the next test) and the crash handler (it exits the JVM).
        runCatching { (com.pelvifen.features.cart.CartView::class.java.getDeclaredField("cartOrderList").apply { isAccessible = true }.get(null) as MutableList<*>).clear() }
        runCatching { com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null) }
        runCatching {
            val watchdog = com.pelvifen.core.anr_watchdog.ANR::class.java.getDeclaredField("watchdogThread").apply { isAccessible = true }
            (watchdog.get(null) as Thread?)?.interrupt()
            watchdog.set(null, null)
        }
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
}
