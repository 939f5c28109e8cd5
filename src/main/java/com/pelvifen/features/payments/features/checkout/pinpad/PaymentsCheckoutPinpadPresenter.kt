/*
 * Drives PlugPag pinpad operations for checkout and relays their progress to the view.
 * startPaymentPagSeguro converts the amount and type into PlugPagPaymentData and hands it to
 * PaymentTransactionTask. That task, LastApprovedPaymentTask and VoidTransactionTask each receive
 * this presenter, whose callbacks mostly forward straight to the view. The RoomDatabase set
 * through setDB is the shared state behind the save and delete methods, which do nothing while it
 * is unset.
 */
package com.pelvifen.features.payments.features.checkout.pinpad

import android.os.Handler
import android.os.Looper

import br.com.obnelia.pagseguro.plugpag.PlugPag
import br.com.obnelia.pagseguro.plugpag.PlugPagPaymentData

import com.pelvifen.core.debug.Log
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.features.payments.pagseguro.enums.PinpadResult
import com.pelvifen.features.payments.pagseguro.task.LastApprovedPaymentTask
import com.pelvifen.features.payments.pagseguro.task.PaymentTransactionTask
import com.pelvifen.features.payments.pagseguro.task.VoidTransactionTask

import java.math.BigDecimal

class PaymentsCheckoutPinpadPresenter(private val view: PaymentsCheckoutPinpadContract.View) : PaymentsCheckoutPinpadContract.Presenter {

    /**
     * Stays null until setDB runs, and the safe calls in save and delete skip the DAO while it is
     * null.
     */
    private var db: RoomDatabase? = null

    override fun setDB(db: RoomDatabase) {

        this.db = db

    }

    override fun startPaymentPagSeguro(value: Float, paymentType: PaymentType, roomId: String) {

        // The when covers every PaymentType, so adding an enum value stops compilation until it is
        // handled here.
        val type = when (paymentType) {
            PaymentType.CREDIT -> PlugPag.TYPE_CREDITO
            PaymentType.DEBIT -> PlugPag.TYPE_DEBITO
            PaymentType.VR -> PlugPag.TYPE_VOUCHER
            PaymentType.CASH -> TODO()
            PaymentType.QRCODE -> TODO()
            PaymentType.PIX -> TODO()
            PaymentType.NONE -> TODO()
        }

        // Amount is sent in cents
        val data = PlugPagPaymentData.Builder()
                .setType(type)
                .setAmount(BigDecimal(value.toString()).multiply(A_HUNDRED).toInt())
                .setUserReference(roomId)
                .setInstallmentType(PlugPag.INSTALLMENT_TYPE_A_VISTA)
                .setInstallments(1)
                .build()

        // Logs the same cents value that is sent. Going through value.toString() scales the
        // float's printed decimal, so 12.34f becomes "12.34" and then 1234 cents rather than a
        // binary approximation, and toInt drops any fraction left below a cent.
        Log.d("PLUGPAG", "PlugPagPaymentData:\nType: $type\nAmount: ${BigDecimal(value.toString()).multiply(A_HUNDRED).toInt()}\nUserReference: $roomId\nInstallmentType: 1\nInstallments: 1")

        // Passes this presenter to the task together with the built payment data.
        PaymentTransactionTask(this).execute(data)

    }

    /**
     * Not declared in the contract, so a caller needs the concrete presenter type to request the
     * last approved payment.
     */
    fun startLastApprovedPayment() {

        LastApprovedPaymentTask(this).execute()

    }

    override fun startPaymentAnother() {
        TODO("Not yet implemented")
    }

    override fun onPrePayment() {

        view.onPrePayment()

    }

    override fun onUpdatePayment() {

        view.onUpdatePayment()

    }

    override fun onPostPayment(transactionId: String?, pinpadSerialNumber: String?, cardBrand: String?, cardNumber: String?, nsu: String?, cardClientName: String?, cardClientCPF: String?, result: PinpadResult) {

        view.onPostPayment(transactionId, pinpadSerialNumber, cardBrand, cardNumber, nsu, cardClientName, cardClientCPF, result)

    }

    override fun onPaymentError() {



    }

    override fun onPaymentSuccess() {



    }

    override fun savePaymentInfo(paymentInfo: PaymentInfo) {

        // Posted to the main looper, so the DAO call runs later on the UI thread and db is read at
        // that moment rather than when this method is called.
        Handler(Looper.getMainLooper()).post {

            db?.paymentInfoDAO()?.save(paymentInfo)

        }

    }

    override fun deletePaymentInfo() {

        Handler(Looper.getMainLooper()).post {

            // Passes a newly constructed default PaymentInfo, so the row removed is whichever one
            // matches that instance's key.
            db?.paymentInfoDAO()?.delete(PaymentInfo())

        }

    }

    override fun deleteClientInfo(sessionPreferences: SessionPreferences) {

        // Resets the client fields to zero and empty strings instead of removing them.
        sessionPreferences.clientValue = 0.0f
        sessionPreferences.clientName = ""
        sessionPreferences.clientCPF = ""
        sessionPreferences.clientTab = ""

    }

    override fun onLastApprovedPayment(userReference: String?) {

        view.onLastApprovedPayment(userReference)

    }

    /**
     * Also outside the contract, and it hands this presenter to VoidTransactionTask.
     */
    fun startChargebackPayment() {

        VoidTransactionTask(this).execute()

    }

    override fun onChargebackPrePayment() {

        view.onChargebackPrePayment()

    }

    override fun onChargebackUpdatePayment() {

        view.onChargebackUpdatePayment()

    }

    /**
     * SUCCESS and ERROR each add their own view call before the common onChargebackPostPayment. A
     * result that is neither produces only that final call.
     */
    override fun onChargebackPostPayment(pinpadResult: PinpadResult) {

        if (pinpadResult == PinpadResult.SUCCESS) {

            view.onChargebackSuccess()

        }

        if (pinpadResult == PinpadResult.ERROR) {

            view.onChargebackError()

        }

        view.onChargebackPostPayment()

    }

    companion object {

        /**
         * Scales currency units to cents and is built from a string, so it is an exact BigDecimal.
         */
        val A_HUNDRED = "100".toBigDecimal()

    }

}
