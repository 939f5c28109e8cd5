/*
 * Customer fields for a receipt; only the order schedule is non-null.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata

data class UserReceiptData(
    val orderSchedule: String,
    val clientName: String?,
    val cpfNumber: String?
)
