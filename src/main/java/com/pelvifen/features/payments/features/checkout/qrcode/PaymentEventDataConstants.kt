/*
 * Holds string keys as compile-time constants, each equal to its own name, which keeps the five
 * keys distinct.
 */
package com.pelvifen.features.payments.features.checkout.qrcode

object PaymentEventDataConstants {
    const val PAYMENT_EVENT_ID_KEY =
        "PAYMENT_EVENT_ID_KEY"
    const val PAYMENT_EVENT_ORIGIN_KEY =
        "PAYMENT_EVENT_ORIGIN_KEY"
    const val PAYMENT_EVENT_CUSTOMER_NAME_KEY =
        "PAYMENT_EVENT_CUSTOMER_NAME_KEY"
    const val ROOM_ID_KEY =
        "ROOM_ID_KEY"
    const val QR_CODE_IMAGE_URL_KEY =
        "QR_CODE_IMAGE_URL_KEY"
}
