/*
 * Immutable snapshot of a payment screen; the defaults form the starting state: IDLE status with
 * no error, polling, payment data or message.
 */
package com.pelvifen.features.paymentapi.viewstate.states

import com.pelvifen.features.paymentapi.rest.models.response.DataPayment

data class PaymentApiTransactionState(
    val sellerMode: Boolean = false,
    val error: Boolean = false,
    val transactionStatus : TransactionStatus = TransactionStatus.IDLE,
    val dataPayment: DataPayment? = null,
    val isPolling : Boolean = false,
    val message : String? = null,
)
