package com.pelvifen.jobs.d

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.lanlelor.domain.OrderedMeals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** A kiosk (balcony) tablet set up through the real screens (host/Tablet), a customer's cart, and the payment options. */
object Kiosk {
    /** A setting of the establishment, changed (or added) on the stand-in before the menu download. */
    fun setting(server: StandInServer, type: String, value: String, enabled: Boolean = true) {
        Host.stub("setting?type=$type&value=${java.net.URLEncoder.encode(value, "UTF-8")}&enabled=$enabled")
    }

    /** Kiosk set up, the menu open, [barcodes] (one of each) in the cart, and the cart's send button tapped. */
    fun sendCart(vararg barcodes: String): Intent {
        val menu = Tablet.open<BaseActivity>(Tablet.setUp(SetupMode.KIOSK, 1))
        for (barcode in barcodes) {
            val price = PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
            menu.cartView!!.putOrder(OrderedMeals().apply {
                setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(1f); setUnitPrice(price.price)
                setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
            })
        }
        menu.cartView!!.update()   // as adding an item on the menu does
        menu.findViewById<View>(R.id.btn_send_order_cart).performClick()
        return Tablet.nextStarted(menu, PaymentsOptionsActivity::class.java, 10000)
    }

    /** The payment options' list as shown, each item scrolled into view: the name of each method. */
    fun options(screen: PaymentsOptionsActivity): List<String> =
        (0 until (screen.findViewById<RecyclerView>(R.id.rvPaymentOptions).adapter?.itemCount ?: 0)).map { item(screen, it).let { v ->
            v.findViewById<TextView?>(R.id.tvPaymentName)?.text?.toString() ?: "Mercado Pago" } }

    private fun item(screen: PaymentsOptionsActivity, position: Int): View {
        val rv = screen.findViewById<RecyclerView>(R.id.rvPaymentOptions)
        rv.scrollToPosition(position)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1200, 600)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun choose(screen: PaymentsOptionsActivity, name: String): Intent {
        val i = options(screen).indexOf(name)
        check(i >= 0) { "no $name in ${options(screen)}" }
        item(screen, i).findViewById<View>(R.id.btnSubmit).performClick()
        return shadowOf(screen).nextStartedActivity ?: error("$name opened nothing")
    }

    /** POST to the stand-in as the logged-in tablet (the app's cloud token), e.g. to link a Stone POS as D7 does. */
    fun post(server: StandInServer, path: String, json: String): Int {
        val c = URL("http://127.0.0.1:${server.boundHttpPort()}$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Authorization", SessionPreferences(RuntimeEnvironment.getApplication()).authTokenWithBearer())
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.responseCode
    }
}
