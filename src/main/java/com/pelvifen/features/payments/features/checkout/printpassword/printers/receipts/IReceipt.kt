/*
 * Contract for any receipt that turns its data into an ordered list of printer commands.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand

interface IReceipt {
    fun buildReceipt(): List<IPrinterEscCommand>
}
