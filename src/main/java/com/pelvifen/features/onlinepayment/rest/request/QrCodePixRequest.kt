/*
 * Body of the QR code request, which Gson writes under the JSON names given in each
 * SerializedName.
 */
package com.pelvifen.features.onlinepayment.rest.request

import com.google.gson.annotations.SerializedName

data class QrCodePixRequest(
    @SerializedName("amount") val amount: Float,
    @SerializedName("key") val key: String,
    @SerializedName("recipient") var recipient: String,
    @SerializedName("city") var city: String,
    @SerializedName("transactionId") val transactionId: String
)
