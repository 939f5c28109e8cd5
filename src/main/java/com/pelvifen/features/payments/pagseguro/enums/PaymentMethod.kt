/*
 * Lists payment methods as named constants, with NONE among them.
 */
package com.pelvifen.features.payments.pagseguro.enums

enum class PaymentMethod {

    PINPAD,

    QRCODE,

    OFFLINE,

    NONE
}
