package com.pelvifen.jobs.b1

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.update.UpdateActivity
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Waiters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * Stand-in for jobs-a's host/Tablet.kt until it is ready: the login typed on the login screen, the menu download of
 * the update screen, then table [table] registered as WaiterInteractionDialog.onRegisterMode stores it (mode, tab
 * with waiter), and Home started as Splash starts it for a table tablet.
 */
object B1Tablet {
    fun tableHome(table: Int = 5): HomeActivity {
        // Robolectric 4.18 creates no manifest content provider; Picasso needs its own (request to jobs-a).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.pelvifen.com.squareup.picasso")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_login).setText("gerente@acme.example")
        login.findViewById<EditText>(R.id.et_login_password).setText("senha123")
        login.findViewById<TextView>(R.id.tv_login_login).performClick()
        var next: Intent? = null
        Host.waitUntil { shadowOf(login).nextStartedActivity?.also { next = it } != null }
        val update = Robolectric.buildActivity(UpdateActivity::class.java, next).setup().get()
        Host.waitUntil(30000) { shadowOf(update).nextStartedActivity?.component?.className?.endsWith("SplashActivity") == true }
        val app = RuntimeEnvironment.getApplication()
        SessionPreferences(app).setupMode = SetupMode.TABLE.value
        val tab = Tab(); tab.table = table; tab.code = table
        tab.waiter = Waiters().also { it.id = 1; it.name = "Ana"; it.code = "1" }
        OrderStorage.setTab(app, tab, PelvifenStatics.databaseAccess!!)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** The app builds dialog views in PelvifenThread tasks; Robolectric's view animations need a looper thread, so the tasks run on the main looper. */
    fun tasksOnMainLooper() = ShadowPausedAsyncTask.overrideExecutor { r -> Handler(Looper.getMainLooper()).post(r) }

    fun settle(ms: Long) = runCatching { Host.waitUntil(ms) { false } }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (v.visibility == View.VISIBLE && p(v)) return v
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
    fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
    fun text(v: View, t: String) = find(v) { it is TextView && it.text.toString() == t }
    fun clickable(v: View?): View? { var c = v; while (c != null && !c.hasOnClickListeners()) c = c.parent as? View; return c }
    /** Lays a list out at tablet width: the bare layouts give the product list no height of its own. */
    fun layout(v: View, w: Int = 1280) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, w, v.measuredHeight)
    }
}
