/*
 * Holds a payment result: the nested data object, an external error flag, a message and a
 * transaction status.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class PaymentResponse(
    val data: DataPayment,
    val external_error: Boolean,
    val message: String,
    val status_transaction: String
)
