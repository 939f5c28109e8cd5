/*
 * Body for creating a transaction: amount, integer payment type and transaction id.
 */
package com.pelvifen.features.paymentapi.rest.models.request

data class CreateTransactionRequest(
    val amount: Float,
    val paymentType: Int,
    val transactionId: String
)
