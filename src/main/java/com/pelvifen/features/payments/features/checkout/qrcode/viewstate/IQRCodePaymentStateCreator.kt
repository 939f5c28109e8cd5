/*
 * Declares the factory that builds each view state of the QR code payment screen: initial,
 * loading, QR code shown, error and success.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.viewstate

interface IQRCodePaymentStateCreator {
    fun createInitialState(transactionValue: String): IQRCodePaymentViewState
    fun createLoadingState(): IQRCodePaymentViewState
    fun createQRCodeState(transactionValue: String, qrCodeImageUrl: String): IQRCodePaymentViewState
    fun createErrorState(): IQRCodePaymentViewState
    fun createSuccessState(orderPass: String?, showRedirect: Boolean): IQRCodePaymentViewState
}
