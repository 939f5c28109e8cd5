/*
 * Contract for turning a chosen payment type into the Intent for its checkout screen, using the
 * payment info, delivery way and options activity each route holds.
 */
package com.pelvifen.features.payments.features.options.checkoutroute

import android.content.Intent

import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

interface IPaymentCheckoutRouteStrategy {
    var paymentInfo: PaymentInfo?
    var deliveryWay: String?
    var paymentsOptionsActivity: PaymentsOptionsActivity
    fun getIntentFromRoute(): Intent
}
