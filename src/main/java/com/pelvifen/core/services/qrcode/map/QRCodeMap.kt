/*
 * Holds the id and image URL of a created QR code.
 */
package com.pelvifen.core.services.qrcode.map

data class QRCodeMap(val id: Int, val qrCodeImageUrl: String)
