/*
 * Lists the stages a QR-code checkout can be in, from waiting for payment to finishing.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.view

enum class PaymentCheckoutQRCodeStep {
    WAIT_PAYMENT,
    QR_CODE_READ,
    SHOW_SEND_ORDER_FOR_SELLER_MODE,
    SHOW_DIALOG_TIMEOUT,
    PAYMENT_CANCELED,
    PAYMENT_ERROR,
    PAYMENT_FINISHED,
}
