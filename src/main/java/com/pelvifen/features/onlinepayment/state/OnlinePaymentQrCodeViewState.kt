/*
 * State of the QR code view, which by default is loading with no URL and no error.
 */
package com.pelvifen.features.onlinepayment.state

data class OnlinePaymentQrCodeViewState(
    val sellerMode: Boolean = false,
    val screenStatus: ScreenStatus = ScreenStatus.LOADING,
    val qrCodeUrl: String = "",
    val idErrorMessage: Int? = null
)
