/*
 * A top-level receipt line for one cart order, carrying its code text and any choice lines printed
 * beneath it.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order

data class OrderItemReceipt(
    override val quantity: String,
    override val productName: String,
    val productCode: String,
    override val productPrice: String,
    val subItems: List<OrderSubItemReceipt> = emptyList()
) : IReceiptOrderItems
