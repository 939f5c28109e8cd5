/*
 * Suspending contract for printing an IReceipt and reporting the outcome as a PrintResult.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers

import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt

interface IPrinter {
    suspend fun print(receipt: IReceipt): PrintResult
}
