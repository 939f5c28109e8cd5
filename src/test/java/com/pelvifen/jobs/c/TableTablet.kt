package com.pelvifen.jobs.c

import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.lanlelor.domain.OrderedMeals
import standin.StandInServer

/** Section C helper on a tablet set up with host/Tablet: the cart send through the cart drawer. */
object TableTablet {
    /** Puts [quantity] of the item with [barcode] in [activity]'s cart, opens the cart from the action bar and taps
     *  send; true when the stand-in got the order. */
    fun order(activity: BaseActivity, server: StandInServer, barcode: String, quantity: Float, timeoutMs: Long = 20000): Boolean {
        val price = PelvifenStatics.databaseAccess!!.getMenuMealPricesByBarcode(barcode)[0]
        val meal = OrderedMeals().apply {
            setMeal(price.menuMeal.meal); setMenuMealPrice(price); setQuantity(quantity); setUnitPrice(price.price)
            setOrderedMealChoices(ArrayList()); setRequisitionId(System.currentTimeMillis().toString())
        }
        activity.cartView!!.putOrder(meal)
        activity.cartView!!.update()   // as adding an item on the menu does
        val before = server.orders().size
        val send = activity.findViewById<android.view.View>(R.id.btn_send_order_cart)
        // The drawer slides as frames are drawn (its settling runs in computeScroll): draw a second of frames.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        fun frames() = repeat(40) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)); activity.window.decorView.draw(frame) }
        frames()
        if (!send.isShown) { Tablet.tap(activity, R.id.action_bar_order); frames() }
        Tablet.tap(send)
        return runCatching { Host.waitUntil(timeoutMs) { server.orders().size > before } }.isSuccess
    }
}
