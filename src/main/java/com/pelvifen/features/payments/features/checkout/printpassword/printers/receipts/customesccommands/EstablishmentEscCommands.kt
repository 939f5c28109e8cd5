/*
 * Turns an optional establishment name into printer commands: a single Text line when the name is
 * set and an empty list when it is null. Receipts can therefore add the result without checking it
 * first.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text

class EstablishmentEscCommands(private val establishmentName: String?) {

    fun create(): List<IPrinterEscCommand> {
        val establishmentEscCommand = mutableListOf<IPrinterEscCommand>()

        establishmentName?.let {
            establishmentEscCommand.add(Text(establishmentName))
        }

        return establishmentEscCommand
    }
}
