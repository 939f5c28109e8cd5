/*
 * A secondary receipt line under a product; empty text leaves that column blank.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order

data class OrderSubItemReceipt(override val quantity: String, override val productName: String, override val productPrice: String) : IReceiptOrderItems
