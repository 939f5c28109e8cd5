/*
 * Common shape of a receipt line, each value held as text.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order

interface IReceiptOrderItems {
    val quantity: String
    val productName: String
    val productPrice: String
}
