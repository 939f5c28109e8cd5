/*
 * Holds the pix string and QR code URL nested inside QrCodePixResponse.
 */
package com.pelvifen.features.onlinepayment.rest.response

data class Data(
    val pix: String,
    val qrCodeUrl: String
)
