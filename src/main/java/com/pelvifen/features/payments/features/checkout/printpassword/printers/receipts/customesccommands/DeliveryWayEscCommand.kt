/*
 * Turns an optional delivery way into printer commands: one Text line when a value is present and
 * an empty list when it is null. Callers can therefore add the result unconditionally.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text

class DeliveryWayEscCommand(private val deliveryWay: String?) {
    fun create(): List<IPrinterEscCommand> {
        val deliveryWayEscCommand = mutableListOf<IPrinterEscCommand>()

        deliveryWay?.let {
            deliveryWayEscCommand.add(Text(it))
        }

        return deliveryWayEscCommand
    }
}
