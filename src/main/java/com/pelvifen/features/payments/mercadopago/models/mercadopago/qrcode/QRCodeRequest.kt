/*
 * Request body for creating a QR code, with each property mapped by Gson to a snake_case JSON key
 * such as fixed_amount or store_id.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and with Gson's default settings null fields are left out of the JSON.
 */
data class QRCodeRequest (
    @SerializedName("name")
    var name: String?,
    @SerializedName("fixed_amount")
    val isFixedAmount: Boolean?,
    @SerializedName("category")
    val category: Int?,
    @SerializedName("external_id")
    var externalId: String?,
    @SerializedName("store_id")
    val storeId: String?,
    @SerializedName("url")
    val url: String?
)
