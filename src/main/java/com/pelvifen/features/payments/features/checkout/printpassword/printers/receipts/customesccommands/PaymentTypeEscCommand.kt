/*
 * Turns an optional payment type into printer commands: a single Text line when it is present and
 * an empty list when it is null. Callers can therefore add the result unconditionally.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text

class PaymentTypeEscCommand(private val paymentType: String?) {
    fun create(): List<IPrinterEscCommand> {
        val paymentTypeEscCommand = mutableListOf<IPrinterEscCommand>()

        paymentType?.let {
            paymentTypeEscCommand.add(Text(it))
        }

        return paymentTypeEscCommand
    }
}
