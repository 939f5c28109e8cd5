package com.pelvifen.jobs.c

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.host.Host
import com.pelvifen.lanlelor.domain.OrderedMeals
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Section C helpers on a tablet set up with host/Tablet: the cart send, finding a shown text, the stand-in's state. */
object TableTablet {
    /** Puts [quantity] of the item with [barcode] in [activity]'s cart and taps send; true when the stand-in got it. */
    fun order(activity: BaseActivity, server: StandInServer, barcode: String, quantity: Float, timeoutMs: Long = 20000): Boolean {
        val price = PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
        val meal = OrderedMeals().apply {
            setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(quantity); setUnitPrice(price.price)
            setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
        }
        activity.cartView!!.putOrder(meal)
        activity.cartView!!.update()   // as adding an item on the menu does
        val before = server.orders().size
        activity.findViewById<View>(R.id.btn_send_order_cart).performClick()
        return runCatching { Host.waitUntil(timeoutMs) { server.orders().size > before } }.isSuccess
    }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (v.visibility == View.VISIBLE && p(v)) return v
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** Clicks the view (or its nearest clickable parent) that shows [text]. */
    fun click(root: View, text: String) {
        var v = find(root) { it is TextView && it.text.toString() == text } ?: error("no '$text' shown")
        while (!v.hasOnClickListeners()) v = v.parent as? View ?: error("'$text' is not clickable")
        v.performClick()
    }

    /** Waits until a shown dialog shows [text]; that dialog, or null. */
    fun dialogWith(text: String, timeoutMs: Long = 10000): android.app.Dialog? {
        fun shown() = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && d.window?.decorView?.let { find(it) { v -> v is TextView && v.text.toString() == text } } != null }
        runCatching { Host.waitUntil(timeoutMs) { shown() != null } }
        return shown()
    }


}
