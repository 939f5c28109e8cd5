/*
 * Bundles the updated PaymentInfo with the Payment record that PaymentQRCodeSuccessHelper builds
 * from it.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.viewmodel

import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

data class PaymentQRCodeSuccess(val paymentInfo: PaymentInfo, val payment: Payment)
