package com.pelvifen.features.payments.mercadopago.models.localserver

import com.google.gson.annotations.SerializedName

/**
 * Body of a "send payment(s)" request
 */
internal data class SendPaymentRequest(
        @SerializedName("payments")
        val payments: List<Payment>
)
