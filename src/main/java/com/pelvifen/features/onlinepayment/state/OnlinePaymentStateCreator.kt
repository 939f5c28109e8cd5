/*
 * Builds state objects for the online payment screen and its QR code view. Each method sets only
 * its own fields, so every other field of the returned state keeps its default.
 * closeNumericKeyboard returns all defaults, so its state also has every dialog flag false.
 */
package com.pelvifen.features.onlinepayment.state

class OnlinePaymentStateCreator {
    fun createTabModeState() =
        OnlinePaymentViewState(tabMode = true)

    fun createLoadingQrCodeState() =
        OnlinePaymentQrCodeViewState(screenStatus = ScreenStatus.LOADING)

    /**
     * idErrorMessage may be left null, which gives the chosen status with no message id.
     */
    fun createErrorState(screenStatus: ScreenStatus, idErrorMessage: Int? = null) =
        OnlinePaymentQrCodeViewState(
            screenStatus = screenStatus,
            idErrorMessage = idErrorMessage
        )

    fun createSellerModeQrCode() =
        OnlinePaymentQrCodeViewState(
            sellerMode = true,
            screenStatus = ScreenStatus.SUCCESS
        )

    fun createSuccessState(qrCodeUrl: String) =
        OnlinePaymentQrCodeViewState(
            screenStatus = ScreenStatus.SUCCESS,
            qrCodeUrl = qrCodeUrl
        )

    fun openNumericKeyboard() =
        OnlinePaymentViewState(openNumericKeyboard = true)

    fun closeNumericKeyboard() =
        OnlinePaymentViewState()

    fun openPaymentConfirmationDialog() =
        OnlinePaymentViewState(openPaymentConfirmationDialog = true)

    fun openCountdownDialog() =
        OnlinePaymentViewState(openCountdownDialog = true)
}
