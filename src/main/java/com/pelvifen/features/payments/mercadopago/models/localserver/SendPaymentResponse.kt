package com.pelvifen.features.payments.mercadopago.models.localserver

import com.google.gson.annotations.SerializedName

/**
 * Response of a "send payment(s)" request
 */
internal data class SendPaymentResponse(
        @SerializedName("payments")
        val payments:List<Payment>
)
