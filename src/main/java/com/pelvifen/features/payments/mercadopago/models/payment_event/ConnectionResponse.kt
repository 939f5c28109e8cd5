/*
 * Gson reply to opening a connection, whose connection_id becomes connectionId.
 */
package com.pelvifen.features.payments.mercadopago.models.payment_event

import com.google.gson.annotations.SerializedName

data class ConnectionResponse(
    @SerializedName("connection_id") val connectionId: String
)
