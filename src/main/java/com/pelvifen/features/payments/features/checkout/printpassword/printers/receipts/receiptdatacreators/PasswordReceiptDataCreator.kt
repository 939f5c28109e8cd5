/*
 * Receipt creator with only the base sections: password, establishment, user, payment type and
 * delivery way.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators

import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.PasswordOrderReceiptData

class PasswordReceiptDataCreator(passwordOrderReceiptData: PasswordOrderReceiptData) :
    BaseReceiptDataCreator(passwordOrderReceiptData)
