/*
 * Gson request body for opening a connection, serialising roomId as room_id.
 */
package com.pelvifen.features.payments.mercadopago.models.payment_event

import com.google.gson.annotations.SerializedName

data class ConnectionRequest(
    @SerializedName("room_id")
    val roomId: String
)
