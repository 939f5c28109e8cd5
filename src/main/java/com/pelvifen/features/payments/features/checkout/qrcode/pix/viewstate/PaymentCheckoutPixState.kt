/*
 * Immutable snapshot of what the Pix QR-code checkout screen shows: texts, QR image URL, result
 * icon and colour, with the per-view visibility codes held in a separate object.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.viewstate

import android.text.Spanned

import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentViewState

data class PaymentCheckoutPixState(
    override val orderPassword: String? = null,
    val scanMessageStr: Spanned,
    val qrCodeImageUrl: String = "",
    val infoOrValueStr: String = "",
    val ivIconResult: Int = 0,
    val themeColor: Int = 0,
    val tvResult: String = "",
    val itemsVisibilities: PaymentCheckoutPixStateVisibilities
) : IQRCodePaymentViewState
