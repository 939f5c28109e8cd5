/*
 * Gives the visibility of each checkout view. The defaults hide all of them: GONE views drop out
 * of the layout and INVISIBLE views keep their space, so each state overrides only the views it
 * shows.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.viewstate

import android.view.View.GONE
import android.view.View.INVISIBLE

data class PaymentCheckoutMercadoPagoStateVisibilities(
    val llRedirectVisibility:Int = GONE,
    val tvCurrencyVisibility:Int = GONE,
    val ivIconResultVisibility:Int = INVISIBLE,
    val qrCodeImageVisibility:Int = INVISIBLE,
    val loadingVisibility:Int = INVISIBLE,
    val llScanQRCodeVisibility:Int = GONE
)
