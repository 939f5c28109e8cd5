package com.pelvifen.host

import android.app.Activity
import android.content.Intent
import android.view.View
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
        login.get().findViewById<TextView>(R.id.tv_login_login).performClick()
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
        splash.findViewById<View>(R.id.splash_start_button).performClick()
        return shadowOf(splash).nextStartedActivity ?: error("Start opened nothing: " + lastToast())
    }

    /** Gear → waiter dialog → choose mode and waiter, type number and password → confirm. Does not wait for the result. */
    fun register(splash: SplashActivity, mode: SetupMode, number: Int, waiter: String = "Ana", password: String = "1234"): View {
        splash.findViewById<View>(R.id.splash_config).performClick()
        var dialog: WaiterInteractionDialog? = null
        Host.waitUntil { dialog = splash.supportFragmentManager.fragments.filterIsInstance<WaiterInteractionDialog>().firstOrNull(); dialog?.view != null }
        val view = dialog!!.requireView()
        Host.waitUntil { view.findViewById<View>(R.id.loading_preview).visibility == View.GONE }
        choose(view.findViewById(R.id.spinner_operation_mode), splash.getString(modeLabel(mode)))
        choose(view.findViewById(R.id.spinner_salesperson), waiter)
        view.findViewById<EditText>(R.id.input_operation_mode_number_edit_text).setText(number.toString())
        view.findViewById<EditText>(R.id.input_password_edit_text).setText(password)
        view.findViewById<View>(R.id.button_confirm).performClick()
        return view
    }

    /** Opens the custom spinner's drop-down and clicks the option with this text. */
    fun choose(spinner: Spinner, option: String) {
        spinner.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.lv_spinner)
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == option }
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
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
