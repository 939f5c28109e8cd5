/*
 * Handles the two buttons of the send-order connection-error dialog. Cancel dismisses it, starts
 * WifiService and lets a client identification host finish on error. OK dismisses it, turns Wi-Fi
 * on and sends the current cart again through the base presenter, using the tab code given at
 * construction.
 */
package com.pelvifen.features.base.feature

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.ordergrouping.Status
import com.pelvifen.core.wifisetup.WifiService
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.dialog.TwoButtonsDialog
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

class ConnectionErrorSendOrderListener(
    private val dialog: TwoButtonsDialog,
    private val baseActivity: BaseActivity,
    private val tabCode: Int?
) : TwoButtonsDialog.OnClickListener {

    override fun onCancel() {
        dialog.dismiss()
        val intent = Intent(baseActivity.applicationContext, WifiService::class.java)
        // From API 26, apps in the background may not start a plain service, so
        // startForegroundService is used there.
        if (Build.VERSION.SDK_INT >= 26) {
            baseActivity.startForegroundService(intent)
        } else {
            baseActivity.startService(intent)
        }
        // Only a ClientIdentificationActivity host gets onErrorFinish. Any other host stays as it
        // is.
        val innerActivity = baseActivity.activity
        (innerActivity as? ClientIdentificationActivity)?.onErrorFinish()
    }

    override fun onOK() {
        dialog.dismiss()
        val wifi = baseActivity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        var payment: PaymentInfo? = null
        // Payment info is looked up only in kiosk mode and only for a stored id above zero.
        // Otherwise payment stays null.
        if (baseActivity.isKiosk()) {
            val paymentId = baseActivity.paymentsPreferences?.getPaymentInfoId()
            if (paymentId != null && paymentId > 0) payment = baseActivity.db!!.paymentInfoDAO().getById(paymentId)
        }

        // An empty cart is still sent, but when a tracker exists it is first reported as a
        // CartEmptyEvent carrying the cart total.
        if (baseActivity.cartView?.allOrders!!.isEmpty()) {
            val pelvifenTracker = baseActivity.pelvifenTracker
            if (pelvifenTracker != null) {
                val cartEmptyEvent = CartEmptyEvent(baseActivity)
                cartEmptyEvent.totalPrice = baseActivity.cartView?.totalPrice!!
                cartEmptyEvent.location = "sendOrder call in connectionErrorSendOrderDialog from BaseActivity"
                pelvifenTracker.trackEvent(cartEmptyEvent)
            }
        }

        // The orders are copied with toList, so later changes to the cart's list do not alter the
        // list handed to sendOrder.
        baseActivity.basePresenter!!
            .sendOrder(
                tabCode,
                baseActivity.databaseAccess,
                CartOrders(
                    0,
                    tabCode,
                    baseActivity.cartView?.hasRotationOrder()!!,
                    baseActivity.cartView?.totalPrice!!,
                    baseActivity.cartView?.allOrders!!.toList(),
                    Status.IN_PROGRESS,
                    false
                ),
                payment,
                true
            )
    }
}
