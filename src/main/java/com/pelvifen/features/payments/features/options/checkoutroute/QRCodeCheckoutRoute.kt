/*
 * Chooses the screen for a Mercado Pago QR code or Pix payment started from the payment options
 * activity, and returns an Intent to it. getIntentFromRoute makes sure a PaymentInfo exists and
 * stamps it with this route's paymentType. It then branches on the partial-payment config and
 * kiosk mode. Both branches pass through one shared also block, which attaches "payment_info" and
 * logs CLICK_MERCADO_PAGO.
 */
package com.pelvifen.features.payments.features.options.checkoutroute

import android.content.Context
import android.content.Intent

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.payments.PaymentsOptionsEvent
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view.PaymentMercadoPagoActivity
import com.pelvifen.features.payments.features.checkout.qrcode.pix.view.PaymentsCheckoutPixActivity
import com.pelvifen.features.payments.features.keyboard.PaymentsKeyboardActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType


class QRCodeCheckoutRoute(
    override var paymentInfo: PaymentInfo?,
    override var deliveryWay: String?,
    override var paymentsOptionsActivity: PaymentsOptionsActivity,
    private val paymentType: PaymentType
) :
    IPaymentCheckoutRouteStrategy {

    override fun getIntentFromRoute(): Intent {
        val self = paymentsOptionsActivity

        if (paymentInfo == null)
            // Built only when none was passed in, for every branch (the keyboard splits this
            // payment). The destiny is MERCADO_PAGO on the Pix path too.
            paymentInfo = PaymentInfo(
                totalValue = self.sessionPreferences?.clientValue!!,
                destiny = PaymentDestiny.MERCADO_PAGO,
                deliveryWay = this.deliveryWay!!
            )
        // Runs after the build above, so both a passed-in and a newly built PaymentInfo get this
        // route's type, overwriting any earlier one.
        paymentInfo?.apply {
            paymentType = this@QRCodeCheckoutRoute.paymentType
        }

        // Partial payment on with isKiosk() returning false or null goes to the keyboard;
        // isKiosk() true always takes the direct screen. The config result must be non-null or !!
        // throws.
        return if (Configs.getPartialPayment(PelvifenStatics.databaseAccess!!)!! &&
            !(self.isKiosk() == true)
        ) {
            // Unlike the direct screens below, value is not set from totalValue here.
            val intent = Intent(self.activity, PaymentsKeyboardActivity::class.java)
            intent
        } else {
            // Any type other than QRCODE, not only Pix, lands on the Pix screen.
            val intent = if (paymentType == PaymentType.QRCODE) {
                Intent(self.activity, PaymentMercadoPagoActivity::class.java)
            } else
                Intent(self.activity, PaymentsCheckoutPixActivity::class.java)

            paymentInfo?.apply {
                value = paymentInfo?.totalValue!!
            }
            intent
        }.also {
            // Attached here so both branches send the same PaymentInfo; the event is logged even
            // on the keyboard path.
            it.putExtra("payment_info", this.paymentInfo)
            trackEvent(
                self,
                PaymentsOptionsEvent.StatusPaymentEvent.CLICK_MERCADO_PAGO
            )
        }
    }

    private fun trackEvent(context: Context, status: PaymentsOptionsEvent.StatusPaymentEvent) {
        // A new tracker is created on every call, using the activity as Context.
        PelvifenTracker(context).trackEvent(PaymentsOptionsEvent(context, status))
    }
    
}
