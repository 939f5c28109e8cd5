/*
 * Builds the Intent used when the factory receives payment type NONE. If partial payment is
 * enabled and the device is not a kiosk, it opens the amount keyboard screen; otherwise it picks
 * the checkout screen from paymentInfo's destiny and first sets value to totalValue. Both paths
 * add go_to_checkout as true and the payment info as payment_info.
 */
package com.pelvifen.features.payments.features.options.checkoutroute

import android.content.Intent

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.paymentapi.view.PaymentApiActivity
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view.PaymentMercadoPagoActivity
import com.pelvifen.features.payments.features.keyboard.PaymentsKeyboardActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

class DirectToCheckoutRoute(
    override var paymentInfo: PaymentInfo?,
    override var deliveryWay: String?,
    override var paymentsOptionsActivity: PaymentsOptionsActivity
) : IPaymentCheckoutRouteStrategy {

    override fun getIntentFromRoute(): Intent {
        return with(paymentsOptionsActivity) {
            // Both !! operators throw if database access or the partial-payment setting is null.
            val intent = if (Configs.getPartialPayment(PelvifenStatics.databaseAccess!!)!! && !isKiosk())
                Intent(activity, PaymentsKeyboardActivity::class.java)
            else {
                // A null destiny, or a null paymentInfo, selects the pinpad screen.
                when (paymentInfo?.destiny) {
                    PaymentDestiny.MERCADO_PAGO ->
                        Intent(activity, PaymentMercadoPagoActivity::class.java)
                    PaymentDestiny.STONE ->
                        Intent(activity, PaymentApiActivity::class.java)
                    else ->
                        Intent(activity, PaymentsCheckoutPinpadActivity::class.java)
                }.apply {
                    // Only this branch overwrites value, and it needs paymentInfo non-null or
                    // throws; the keyboard branch leaves value as it was.
                    paymentInfo!!.value = paymentInfo!!.totalValue
                }

            }.apply {
                putExtra("go_to_checkout", true)
                // Added after value is updated, so the extra carries the amount the branch set.
                putExtra("payment_info", paymentInfo)
            }

            intent
        }
    }

}
