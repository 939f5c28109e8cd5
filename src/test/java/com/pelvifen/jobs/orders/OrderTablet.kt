package com.pelvifen.jobs.orders

import android.app.Activity
import android.content.Intent
import com.pelvifen.R
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.jobs.menu.MenuTablet
import org.jasypt.util.text.BasicTextEncryptor
import org.robolectric.Shadows.shadowOf

/** Order helpers on a tablet set up with host/Tablet: the cart's send, a tab QR, a started screen. */
object OrderTablet {
    fun started(a: Activity, timeoutMs: Long = 8000): Intent? {
        var i: Intent? = null
        runCatching { Host.waitUntil(timeoutMs) { shadowOf(a).nextStartedActivity?.also { i = it } != null } }
        return i
    }
    /** Puts [quantity] of the menu item with [barcode] in [a]'s cart, as the order dialog does, opens the cart and taps its send button. */
    fun orderAndSend(a: BaseActivity, barcode: String, quantity: Float = 1f) {
        Tablet.putInCart(a, barcode, quantity)
        send(a)
    }
    /** Opens the cart and taps its send button (tab tablets show the loading button in its place). */
    fun send(a: BaseActivity) {
        Tablet.openCart(a)
        Tablet.tap(Tablet.find(a.cartView!!) { it.id == R.id.btn_send_order_cart || it.id == R.id.loading_button } ?: error("no send button shown"))
    }
    /** The consumption card's QR for [tab], encrypted with the app's built-in password (no qr_code_password setting). */
    fun tabQr(tab: Int): String = BasicTextEncryptor().apply { setPassword("<text-encryptor-password>") }.encrypt(tab.toString())
    /** Answers [a]'s pending QR scan (request [code]) with [content]. */
    fun scan(a: Activity, code: Int, content: String) {
        val request = shadowOf(a).nextStartedActivityForResult ?: error("no scan started")
        check(request.requestCode == code) { "scan request ${request.requestCode}" }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", content))
    }
}
