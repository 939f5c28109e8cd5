package com.pelvifen.jobs.b2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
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
import java.net.URL

/**
 * Until host/Tablet.kt (jobs-a) is ready: the typed login and the menu download through the real screens, then the
 * operation mode and table/tab stored as the waiter dialog stores them, and Home opened.
 */
object B2Tablet {
    fun home(setupMode: Int, table: Int = 5): HomeActivity {
        registered(setupMode, table)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    fun registered(setupMode: Int, table: Int = 5) {
        // Robolectric does not create the manifest's content providers (see requests-jobs-b1.md): Picasso's, by hand.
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
        SessionPreferences(app).setupMode = setupMode
        val tab = Tab().apply { this.table = table; code = table; waiter = Waiters().also { it.id = 1; it.name = "Ana"; it.code = "1" } }
        OrderStorage.setTab(app, tab, PelvifenStatics.databaseAccess!!)
    }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
    fun text(root: View, text: String): View? = find(root) { it is TextView && it.text.toString() == text && it.isShown }
    /** The nearest clickable view holding [text] (the view itself or an ancestor). */
    fun clickText(root: View, text: String) {
        var v: View? = text(root, text) ?: error("no '$text' on screen")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }
    fun started(a: Activity, timeoutMs: Long = 8000): Intent? {
        var i: Intent? = null
        runCatching { Host.waitUntil(timeoutMs) { shadowOf(a).nextStartedActivity?.also { i = it } != null } }
        return i
    }
    fun stub(path: String): String = URL("http://127.0.0.1/_stub/$path").readText()
}
