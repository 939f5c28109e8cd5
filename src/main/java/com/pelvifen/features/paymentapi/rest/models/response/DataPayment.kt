/*
 * Payment record with amount, status, and store and device ids; the card brand and external
 * transaction id may be null.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class DataPayment(
    val amount: Double,
    val cardBrand: String?,
    val deviceId: Int,
    val paymentType: String,
    val preTransactionExternalId: String,
    val status: String,
    val storeId: Int,
    val transactionExternalId: String?
)
