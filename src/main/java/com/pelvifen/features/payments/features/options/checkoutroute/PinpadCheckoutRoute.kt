package com.pelvifen.features.payments.features.options.checkoutroute

import android.content.Intent

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.paymentapi.view.PaymentApiActivity
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.keyboard.PaymentsKeyboardActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType


class PinpadCheckoutRoute(
    private val paymentType: PaymentType,
    override var paymentInfo: PaymentInfo?,
    override var deliveryWay: String?,
    override var paymentsOptionsActivity: PaymentsOptionsActivity,
) : IPaymentCheckoutRouteStrategy {

    override fun getIntentFromRoute(): Intent {
        val self = paymentsOptionsActivity
        // Tags an existing paymentInfo before branching, so the keyboard route also gets the type.
        paymentInfo?.paymentType = paymentType
        val stone = Configs.getPaymentProcessor(PelvifenStatics.databaseAccess!!) == PaymentDestiny.STONE
        // Built only when none was passed in, for every branch (the keyboard splits this payment).
        // Needs a non-null clientValue and deliveryWay, or it throws.
        if (paymentInfo == null)
            paymentInfo = PaymentInfo(
                totalValue = self.sessionPreferences?.clientValue!!,
                paymentType = paymentType,
                destiny = if (stone) PaymentDestiny.STONE else PaymentDestiny.PAG_SEGURO,
                deliveryWay = this.deliveryWay!!
            )

        // Partial payment applies only outside kiosk mode. A null isKiosk counts as not kiosk. A
        // null config value throws here.
        return if (Configs.getPartialPayment(PelvifenStatics.databaseAccess!!)!! &&
            !(self.isKiosk() == true)
        ) {
            val intent = Intent(self.activity, PaymentsKeyboardActivity::class.java)
            // paymentInfo goes out without the value copied from totalValue: the amount is typed.
            intent.putExtra("payment_info", this.paymentInfo)
            intent
        } else {
            val intent = Intent(self.activity, if (stone) PaymentApiActivity::class.java else PaymentsCheckoutPinpadActivity::class.java)
            // Charges the full totalValue, replacing any earlier value.
            paymentInfo?.apply {
                value = paymentInfo?.totalValue!!
            }
            intent.putExtra("payment_info", paymentInfo)
            intent
        }
    }

}
