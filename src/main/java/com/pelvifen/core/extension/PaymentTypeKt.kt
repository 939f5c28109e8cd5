/*
 * Maps each payment type to the label shown to users. NONE returns its own name.
 */
package com.pelvifen.core.extension

import com.pelvifen.features.payments.pagseguro.enums.PaymentType

/**
 * The when has no else branch, so adding a PaymentType constant fails to compile until it gets a
 * label here.
 */
fun PaymentType.getTypeAsPortugueseString(): String {
    return when (this) {
        PaymentType.CREDIT -> "Crédito"
        PaymentType.DEBIT -> "Débito"
        PaymentType.VR -> "Voucher"
        PaymentType.QRCODE -> "Mercado Pago"
        PaymentType.CASH -> "Dinheiro"
        PaymentType.PIX -> "Pix"
        PaymentType.NONE -> "NONE"
    }
}
