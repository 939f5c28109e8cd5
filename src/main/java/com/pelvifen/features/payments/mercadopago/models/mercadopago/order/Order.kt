/*
 * Describes one entry of the order's items list, read by Gson from its JSON keys.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable, so a missing key yields null rather than a parse failure.
 */
data class Order(
  @SerializedName("id") val id: String?,
  @SerializedName("title") val title: String?,
  @SerializedName("currency_id") val currencyId: String?,
  @SerializedName("unit_price") val unitPrice: Float?,
  @SerializedName("description") val description: String?,
  @SerializedName("quantity") val quantity: Int?,
  @SerializedName("picture_url") val pictureUrl: String?
)
