/*
 * Holds the header labels of the quantity, item and price columns.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

data class OderTitleColumn(
    val quantity: String,
    val item: String,
    val price: String
)
