/*
 * Subtotal and total texts for a receipt; only subTotalValue defaults to null.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata

data class TotalToPayReceiptData(
    val subTotal: String,
    val subTotalValue: String? = null,
    val total: String,
    val totalValue: String?
)
