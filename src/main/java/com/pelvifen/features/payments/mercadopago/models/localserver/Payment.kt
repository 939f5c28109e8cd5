package com.pelvifen.features.payments.mercadopago.models.localserver

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Payment(
    @SerializedName(value = "customer_name")
    var customerName: String,
    @SerializedName(value = "online_code")
    var onlineCode: String,
    @SerializedName(value = "value")
    var value: Float,
    @SerializedName(value = "canceled")
    var canceled: Boolean
) : Serializable {
    /**
     * Show on the interface if this item should be highlighted.
     */
    var isClientHighlight: Boolean = false
    /**
     * Has no backing field, so Gson neither writes nor reads it. True for zero or negative
     * amounts, for example 0f or -2.5f.
     */
    var isError: Boolean
        get() = value <= 0f
        // Derived from the value; assignments are ignored
        set(value) {}

}
