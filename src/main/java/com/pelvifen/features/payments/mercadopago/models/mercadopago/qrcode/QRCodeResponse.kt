/*
 * Gson model of a QR code returned by the payment API, holding its ids, status, timestamps, name
 * and the nested QRCode images.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode

import com.google.gson.annotations.SerializedName

/**
 * Both timestamps are kept as unparsed strings, and several properties keep the JSON's snake_case
 * names, while qrCode is read from the "qr" key.
 */
data class QRCodeResponse (
    @SerializedName("id")
    val id: Int,
    @SerializedName("qr")
    val qrCode: QRCode,
    @SerializedName("status")
    val status: String,
    @SerializedName("date_created")
    val date_created: String,
    @SerializedName("date_last_updated")
    val date_last_updated: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("user_id")
    val user_id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("fixed_amount")
    val fixed_amount: Boolean,
    @SerializedName("external_id")
    val external_id: String
)
