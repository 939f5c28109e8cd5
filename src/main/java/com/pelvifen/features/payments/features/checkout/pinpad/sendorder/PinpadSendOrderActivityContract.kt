/*
 * Declares the three roles the send-order screen is split into. The view shows the outcome. The
 * presenter starts the flow. The activity actions do the sending, navigation and cleanup that the
 * presenter asks for.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

interface PinpadSendOrderActivityContract {

    interface View {
        fun showConclusion()
        fun showCallAttendant()
        fun showTryAgain()
        fun deletePaymentInfoAndGoToAnActivity()
    }

    interface Presenter {
        fun startSendOrder()
        fun startConclusionActivity()
        fun success()
    }

    interface BaseActivityActions {
        /**
         * The tab code defaults to null, so a caller with no known client tab can pass only the
         * payment info.
         */
        fun runSendOrder(tabCode: Int? = null, paymentInfo: PaymentInfo)
        fun goToVisualizeBill(payment: Payment, paymentInfo: PaymentInfo?)
        fun deletePaymentInfo()
        fun goToSplashActivity()
        fun openCountdownKiosk()
    }

}
