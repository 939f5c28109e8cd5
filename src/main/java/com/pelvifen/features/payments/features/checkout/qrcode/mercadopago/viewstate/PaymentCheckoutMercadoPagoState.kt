/*
 * Holds everything the Mercado Pago QR checkout screen shows at one moment: the status text or
 * amount, its size and image, the theme colour, the QR image URL and the visibility of each view.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.viewstate

import com.pelvifen.R
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentViewState

data class PaymentCheckoutMercadoPagoState(
    override val orderPassword: String? = null,
    val qrCodeImageUrl: String = "",
    val infoOrValueStr: String = "",
    val infoOrValueTextSize: Float = 30f,
    val infoOrValueImageResource: Int = R.drawable.payments_error,
    val themeColor: Int = 0,
    val itemsVisibilities: PaymentCheckoutMercadoPagoStateVisibilities
):IQRCodePaymentViewState
