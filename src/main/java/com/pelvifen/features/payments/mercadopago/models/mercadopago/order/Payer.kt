/*
 * Holds the payer nested in a parsed order response, mapped from JSON by Gson.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Unlike the order fields, these properties are declared non-null.
 */
data class Payer(
  @SerializedName("id") val id: Int,
  @SerializedName("email") val email: String,
  @SerializedName("identification") val identification: Identification,
  @SerializedName("address") val address: Address,
  @SerializedName("phone") val phone: Phone,
  @SerializedName("internal_tags") val internalTags: ArrayList<String>
)
