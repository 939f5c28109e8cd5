/*
 * Common contract for receipt builders: each implementation returns a ready IReceipt from the
 * state it was given at construction.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators

import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt

interface IReceiptCreatorStrategy {

    fun createReceipt(): IReceipt
}
