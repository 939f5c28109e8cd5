/*
 * Declares how payment transaction view states are produced, one method per payment step. The
 * Context property lets implementations read resources, though the shown creator does not use it.
 */
package com.pelvifen.features.paymentapi.viewstate.interfaces

import android.content.Context
import com.pelvifen.features.paymentapi.rest.models.response.DataPayment
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiTransactionState

interface PaymentApiTransactionStateInterface {
    val context: Context

    fun createSellerModeState(): PaymentApiTransactionState

    fun createErrorState(message: String, statusCode: Int): PaymentApiTransactionState

    fun createPoolingState(): PaymentApiTransactionState

    fun createProcessedState(dataPayment: DataPayment): PaymentApiTransactionState

    fun createCancelledByUserState(): PaymentApiTransactionState

}
