package com.pelvifen.jobs.bill

import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.host.Host
import com.pelvifen.jobs.orders.OrderTablet
import standin.StandInServer

/** Bill helper on a tablet set up with host/Tablet: the cart send through the cart drawer. */
object TableTablet {
    /** Puts [quantity] of the item with [barcode] in [activity]'s cart, opens the cart from the action bar and taps
     *  send; true when the stand-in got the order. */
    fun order(activity: BaseActivity, server: StandInServer, barcode: String, quantity: Float, timeoutMs: Long = 20000): Boolean {
        val before = server.orders().size
        OrderTablet.orderAndSend(activity, barcode, quantity)
        return runCatching { Host.waitUntil(timeoutMs) { server.orders().size > before } }.isSuccess
    }
}
