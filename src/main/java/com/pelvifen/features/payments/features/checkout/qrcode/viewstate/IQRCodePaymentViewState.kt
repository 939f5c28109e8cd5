/*
 * Shared view-state contract: every state exposes a nullable order password.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.viewstate

interface IQRCodePaymentViewState {
    val orderPassword: String?
}
