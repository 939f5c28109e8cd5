/*
 * Holds a payer's phone as separate area code and number strings.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

data class Phone(
  @SerializedName("area_code") val areaCode: String,
  @SerializedName("number") val number: String
)
