/*
 * Payment API reply to a QR code request, where Gson maps two snake_case JSON keys onto renamed
 * fields.
 */
package com.pelvifen.features.onlinepayment.rest.response

import com.google.gson.annotations.SerializedName

data class QrCodePixResponse(
    val data: Data,
    @SerializedName("external_fail") val externalFail: Boolean,
    val message: String,
    @SerializedName("status_transaction") val statusTransaction: String
)
