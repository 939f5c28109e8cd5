package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

/**
 * The "payment_methods" object of an order, sent in LoadOrderRequest and read back in
 * LoadOrderResponse.
 */
data class PaymentsMethod(
    @SerializedName("token")
    val token: String?
)
