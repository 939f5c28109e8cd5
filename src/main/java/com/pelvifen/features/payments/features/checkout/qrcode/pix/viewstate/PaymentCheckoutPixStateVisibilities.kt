/*
 * Groups android.view.View visibility codes for each toggled view of the Pix checkout screen. With
 * no arguments, every view is GONE or INVISIBLE.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.viewstate

import android.view.View

data class PaymentCheckoutPixStateVisibilities(
    val passwordVisibility: Int = View.GONE,
    val loadingVisibility: Int = View.GONE,
    val tvMoneyVisibility: Int = View.GONE,
    val ivQRCodeVisibility: Int = View.GONE,
    val llContentVisibility: Int = View.INVISIBLE,
    val tvRedirectVisibility: Int = View.GONE,
    val btnChangePaymentTypeVisibility: Int = View.INVISIBLE
)
