/*
 * Gson model for the image and template strings nested under the "qr" key of a QR code response.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode

import com.google.gson.annotations.SerializedName

data class QRCode (
    @SerializedName("image")
    val image: String,
    @SerializedName("template_document")
    val templateDocument: String,
    @SerializedName("template_image")
    val templateImage: String
)
