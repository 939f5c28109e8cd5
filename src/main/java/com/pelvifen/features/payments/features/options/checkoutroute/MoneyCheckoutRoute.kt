/*
 * Builds the Intent for the cash checkout screen. Before the payment info is sent as payment_info,
 * it makes sure a PaymentInfo object exists and, when a delivery way is given, stores it there.
 */
package com.pelvifen.features.payments.features.options.checkoutroute

import android.content.Intent

import com.pelvifen.features.payments.features.checkout.cash.PaymentsCashActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

class MoneyCheckoutRoute(
    override var paymentInfo: PaymentInfo?,
    override var deliveryWay: String?,
    override var paymentsOptionsActivity: PaymentsOptionsActivity
) : IPaymentCheckoutRouteStrategy {

    override fun getIntentFromRoute(): Intent {
        return with(paymentsOptionsActivity) {
            if (paymentInfo == null)
                // Stored back into the route's own field, so a later call on the same route reuses
                // this object rather than making another.
                paymentInfo = PaymentInfo()

            // A null deliveryWay (the options screen opened to resume a stored payment) keeps the
            // one paymentInfo already carries.
            deliveryWay?.let { paymentInfo?.deliveryWay = it }
            Intent(this, PaymentsCashActivity::class.java)
                .apply { putExtra("payment_info", paymentInfo) }
        }
    }

}
