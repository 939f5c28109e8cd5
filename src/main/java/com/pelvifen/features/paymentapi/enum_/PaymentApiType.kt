/*
 * Assigns each payment kind a fixed integer index, numbered from one to three.
 */
package com.pelvifen.features.paymentapi.enum_

enum class PaymentApiType(val paymentTypeIndex: Int) {
    DEBIT(1),
    CREDIT(2),
    VOUCHER(3)
}
