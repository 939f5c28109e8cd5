/*
 * Gson model pairing an identification number with its type, both as strings.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

data class Identification(
    @SerializedName("number")
    val number: String,
    @SerializedName("type")
    val type: String
)
