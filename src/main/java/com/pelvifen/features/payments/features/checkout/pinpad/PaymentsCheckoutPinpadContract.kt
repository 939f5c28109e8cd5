/*
 * Defines the two-way contract between a pinpad checkout screen and its presenter. The presenter
 * starts card payments and receives progress callbacks (pre, update and post) that have matching
 * View methods. The presenter also stores or removes payment records through the database given to
 * setDB and clears the client data kept in session preferences.
 */
package com.pelvifen.features.payments.features.checkout.pinpad

import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.features.payments.pagseguro.enums.PinpadResult

interface PaymentsCheckoutPinpadContract {

    interface View {

        fun onPrePayment()

        fun onUpdatePayment()

        /**
         * Carries the pinpad's outcome, and each card or transaction field may be null while
         * result is always given.
         */
        fun onPostPayment(transactionId: String?, pinpadSerialNumber: String?, cardBrand: String?, cardNumber: String?, nsu: String?, cardClientName: String?, cardClientCPF: String?, result: PinpadResult)

        fun onPaymentError()

        fun onPaymentSuccess()

        fun onLastApprovedPayment(userReference: String?)

        fun onChargebackPrePayment()

        fun onChargebackUpdatePayment()

        fun onChargebackPostPayment()

        fun onChargebackError()

        fun onChargebackSuccess()

    }

    interface Presenter {

        /**
         * Supplies the database that savePaymentInfo and deletePaymentInfo work against.
         */
        fun setDB(db: RoomDatabase)

        fun startPaymentPagSeguro(value: Float, paymentType: PaymentType, roomId: String)

        fun startPaymentAnother()

        fun onPrePayment()

        fun onUpdatePayment()

        fun onPostPayment(transactionId: String?, pinpadSerialNumber: String?, cardBrand: String?, cardNumber: String?, nsu: String?, cardClientName: String?, cardClientCPF: String?, result: PinpadResult)

        fun onPaymentError()

        fun onPaymentSuccess()

        fun savePaymentInfo(paymentInfo: PaymentInfo)

        fun deletePaymentInfo()

        fun deleteClientInfo(sessionPreferences: SessionPreferences)

        fun onLastApprovedPayment(userReference: String?)

        fun onChargebackPrePayment()

        fun onChargebackUpdatePayment()

        /**
         * Takes the raw pinpad result, while the View receives chargeback outcomes as separate
         * success and error callbacks.
         */
        fun onChargebackPostPayment(error: PinpadResult)

    }

}
