package com.pelvifen.jobs.b2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.OrderedMeals
import org.jasypt.util.text.BasicTextEncryptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Section B helpers on a tablet set up with host/Tablet: finding and clicking shown texts, the cart's send, a tab QR. */
object B2Tablet {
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
    /** True once a shown dialog holds a text starting with [text]. */
    fun dialogShows(text: String, timeoutMs: Long = 10000) = runCatching {
        Host.waitUntil(timeoutMs) { ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.window?.decorView?.let { find(it) { v -> v is TextView && v.text.toString().startsWith(text) } } != null } }
    }.isSuccess

    /** Puts one of the menu item with [barcode] in [a]'s cart, as the order dialog does, and taps the cart's send button. */
    fun orderAndSend(a: BaseActivity, barcode: String) {
        val price = PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
        a.cartView!!.putOrder(OrderedMeals().apply {
            setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(1f); setUnitPrice(price.price)
            setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
        })
        a.cartView!!.update()
        a.findViewById<View>(R.id.btn_send_order_cart).performClick()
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
