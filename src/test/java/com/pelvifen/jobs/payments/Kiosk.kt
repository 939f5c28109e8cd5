package com.pelvifen.jobs.payments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/** A kiosk (balcony) tablet set up through the real screens (host/Tablet), a customer's cart, and the payment options. */
object Kiosk {
    /** A setting of the establishment, changed (or added) on the stand-in before the menu download. */
    fun setting(server: StandInServer, type: String, value: String, enabled: Boolean = true) {
        Host.stub("setting?type=$type&value=${java.net.URLEncoder.encode(value, "UTF-8")}&enabled=$enabled")
    }

    /** A tablet in [mode] set up, the menu open, [items] in the cart ("barcode", or "barcode:quantity:unit price"), and
     *  the cart's send button tapped in the cart drawer. */
    fun sendCart(vararg items: String, mode: SetupMode = SetupMode.KIOSK): Intent {
        val menu = Tablet.open<BaseActivity>(Tablet.setUp(mode, 1))
        for (item in items) {
            val (barcode, quantity, unit) = (item.split(":") + listOf("1", "")).take(3)
            Tablet.putInCart(menu, barcode, quantity.toFloat(), unit.toFloatOrNull())
        }
        Tablet.openCart(menu)
        Tablet.tap(menu, R.id.btn_send_order_cart)
        return Tablet.nextStarted(menu, PaymentsOptionsActivity::class.java, 10000)
    }

    /** The payment options' cards as shown side by side: the name of each method. */
    fun options(screen: PaymentsOptionsActivity): List<String> = cards(screen).map {
        (it.findViewById<TextView?>(R.id.tvPaymentName) ?: it.findViewById(R.id.tvSpotlight)).text.toString() }

    private fun cards(screen: PaymentsOptionsActivity): List<View> {
        val rv = screen.findViewById<RecyclerView>(R.id.rvPaymentOptions)
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Taps the "choose" button of the card [name]; returns what it started. */
    fun choose(screen: PaymentsOptionsActivity, name: String): Intent {
        val i = options(screen).indexOf(name)
        check(i >= 0) { "no $name in ${options(screen)}" }
        Tablet.tap(cards(screen)[i].findViewById(R.id.btnSubmit))
        return shadowOf(screen).nextStartedActivity ?: error("$name opened nothing")
    }

    /** POST to the stand-in as the logged-in tablet (the app's cloud token), e.g. to link a Stone POS. */
    fun post(server: StandInServer, path: String, json: String): Int {
        val c = URL("http://127.0.0.1:${server.boundHttpPort()}$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Authorization", SessionPreferences(RuntimeEnvironment.getApplication()).authTokenWithBearer())
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.responseCode
    }
}
