/*
 * Picks the checkout route for a tapped payment type: credit, debit and VR use the pinpad route,
 * cash uses the cash route, QR code and PIX use the QR route, and NONE goes straight to the direct
 * route.
 */
package com.pelvifen.features.payments.features.options.checkoutroute

import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.features.payments.pagseguro.enums.PaymentType.*

object PaymentNavigationRouteFactory {

    fun create(
        paymentType: PaymentType,
        paymentInfo: PaymentInfo?,
        deliveryWay: String?,
        activity: PaymentsOptionsActivity
    ): IPaymentCheckoutRouteStrategy {
        // The when has no else branch, so every PaymentType must be listed; adding a value stops
        // compilation until it is mapped to a route.
        return when(paymentType) {

            // Only the pinpad and QR routes also take the payment type, since each serves more
            // than one type.
            CREDIT, DEBIT, VR ->
                PinpadCheckoutRoute(paymentType, paymentInfo, deliveryWay, activity)

            CASH ->
                MoneyCheckoutRoute(paymentInfo, deliveryWay, activity)

            QRCODE, PIX ->
                QRCodeCheckoutRoute(paymentInfo, deliveryWay, activity, paymentType)

            NONE ->
                DirectToCheckoutRoute(paymentInfo, deliveryWay, activity)
        }
    }

}
