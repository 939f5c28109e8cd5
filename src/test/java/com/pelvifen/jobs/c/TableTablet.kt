package com.pelvifen.jobs.c

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.update.UpdateActivity
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Waiters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.URL

/**
 * Until host/Tablet.kt (jobs-a) is ready: the typed login and menu download, then table [table] stored as the
 * waiter registration stores it (session mode TABLE, OrderStorage tab with waiter Ana), and an order put in the
 * cart and sent with the cart's own send button.
 */
object TableTablet {
    fun loginAsTable(table: Int = 5) {
        // Robolectric does not create the manifest's providers; Picasso.get() needs its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.pelvifen.com.squareup.picasso")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_login_login).setText("gerente@acme.example")
        login.findViewById<EditText>(R.id.et_login_password).setText("senha123")
        login.findViewById<TextView>(R.id.tv_login_login).performClick()
        var next: Intent? = null
        Host.waitUntil { shadowOf(login).nextStartedActivity?.also { next = it } != null }
        val update = Robolectric.buildActivity(UpdateActivity::class.java, next).setup().get()
        runCatching { Host.waitUntil(30000) { shadowOf(update).nextStartedActivity?.component?.className?.endsWith("SplashActivity") == true } }
        check(PelvifenStatics.databaseAccess!!.menus?.isNotEmpty() == true) { "menu not downloaded" }
        val app = RuntimeEnvironment.getApplication()
        SessionPreferences(app).setupMode = SetupMode.TABLE.value
        val tab = Tab().apply { this.table = table; code = table; waiter = Waiters().also { it.id = 1; it.name = "Ana"; it.code = "1" } }
        OrderStorage.setTab(app, tab, PelvifenStatics.databaseAccess!!)
    }

    /** Puts [quantity] of the item with [barcode] in [activity]'s cart and taps send; true when the stand-in got it. */
    fun order(activity: BaseActivity, server: StandInServer, barcode: String, quantity: Float): Boolean {
        val price = PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
        val meal = OrderedMeals().apply {
            setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(quantity); setUnitPrice(price.price)
            setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
        }
        activity.cartView!!.putOrder(meal)
        val before = server.orders().size
        activity.findViewById<View>(R.id.btn_send_order_cart).performClick()
        val sent = runCatching { Host.waitUntil(45000) { server.orders().size > before } }.isSuccess
        if (!sent) println("ORDER NOT SENT: dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } + " toast=" + com.pelvifen.host.Tablet.lastToast())
        return sent
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun stub(server: StandInServer, path: String) = URL("http://127.0.0.1:${server.boundHttpPort()}/_stub/$path").readText()
}
