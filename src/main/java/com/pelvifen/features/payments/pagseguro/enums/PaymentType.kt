/*
 * Lists payment types as named constants, with NONE among them.
 */
package com.pelvifen.features.payments.pagseguro.enums

enum class PaymentType {

    CREDIT,

    DEBIT,

    VR,

    CASH,

    QRCODE,

    PIX,

    NONE
}
