/*
 * Builds PaymentApiTransactionState values for each step of a payment. Each method sets only the
 * fields for its step, and every other field falls back to its default. Nothing carries over from
 * an earlier state, so leaving polling or an error means replacing the whole state.
 */
package com.pelvifen.features.paymentapi.viewstate.creators

import android.content.Context
import com.pelvifen.features.paymentapi.rest.models.response.DataPayment
import com.pelvifen.features.paymentapi.viewstate.interfaces.PaymentApiTransactionStateInterface
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiTransactionState
import com.pelvifen.features.paymentapi.viewstate.states.TransactionStatus

class PaymentApiTransactionStateCreator(override val context: Context) : PaymentApiTransactionStateInterface {
    override fun createSellerModeState(): PaymentApiTransactionState =
        PaymentApiTransactionState(sellerMode = true)

    /**
     * Joins the text and the code into one message, for example "Timeout" and 408 give "Timeout -
     * 408", and marks the status FAILURE.
     */
    override fun createErrorState(message: String, statusCode: Int): PaymentApiTransactionState =
        PaymentApiTransactionState(
            error = true,
            transactionStatus = TransactionStatus.FAILURE,
            message = "$message - $statusCode"
        )

    override fun createPoolingState(): PaymentApiTransactionState =
        PaymentApiTransactionState(isPolling = true)

    /**
     * Only the success path carries dataPayment; isPolling and error return to false.
     */
    override fun createProcessedState(dataPayment: DataPayment): PaymentApiTransactionState =
        PaymentApiTransactionState(
            transactionStatus = TransactionStatus.SUCCESS,
            dataPayment = dataPayment,
        )

    override fun createCancelledByUserState(): PaymentApiTransactionState =
        PaymentApiTransactionState(transactionStatus = TransactionStatus.CANCELLED_BY_USER)

}
