/*
 * Order fields printed on a password receipt; all but the user data may be null.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata

data class PasswordOrderReceiptData(
    val password: String?,
    val establishmentName: String?,
    val userReceiptData: UserReceiptData,
    val paymentType: String?,
    val deliveryWay: String?
)
