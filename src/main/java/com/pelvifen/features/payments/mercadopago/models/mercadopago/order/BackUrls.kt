/*
 * Gson model of three URL strings, serialized under the keys success, pending and failure.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

data class BackUrls(
    @SerializedName("success")
    val success: String,
    @SerializedName("pending")
    val pending: String,
    @SerializedName("failure")
    val failure: String
)
