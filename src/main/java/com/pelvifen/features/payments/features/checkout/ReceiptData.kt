/*
 * Groups the stored sale details that decide how a printed receipt looks.
 */
package com.pelvifen.features.payments.features.checkout

import com.pelvifen.core.configs.OrderReceiptTypes
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

data class ReceiptData(
    val deliveryWay: String?,
    val paymentType: PaymentType?,
    val receiptTypes: OrderReceiptTypes,
    val password: String?
)
