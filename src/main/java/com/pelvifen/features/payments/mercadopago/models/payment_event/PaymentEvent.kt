/*
 * Holds one payment event that Gson parses from the events list of a room.
 */
package com.pelvifen.features.payments.mercadopago.models.payment_event

import com.google.gson.annotations.SerializedName

/**
 * The JSON key status fills webSocketStatus, and every field is a String, including last_updated.
 */
class PaymentEvent(
    @SerializedName("id") val id: String,
    @SerializedName("origin") val origin: String,
    @SerializedName("preference_id") val preferenceId: String,
    @SerializedName("customer_name") val customerName: String,
    @SerializedName("room_id") val roomId: String,
    @SerializedName("store_id") val storeId: String,
    @SerializedName("status") val webSocketStatus: String,
    @SerializedName("last_updated") val lastUpdated: String
)
