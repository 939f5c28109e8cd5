/*
 * Pairs loaded order items and totals with receipt details, posted together for receipt building.
 */
package com.pelvifen.features.payments.features.checkout

import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderReceiptItemsAndTotal

data class ReceiptWithOrdersData(
    val orders: OrderReceiptItemsAndTotal,
    val receiptData: ReceiptData
)
