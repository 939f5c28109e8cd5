/*
 * Result of converting a cart: receipt lines plus the formatted total.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order

data class OrderReceiptItemsAndTotal(val orderItemsReceipt: List<OrderItemReceipt>, val totalValue: String)
