/*
 * Turns an optional order password into a Text block that is centered, bold and at TextSize 20. A
 * null password yields an empty list with no formatting commands at all.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.HorizontalGravityTypes
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextGravity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextSize
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextStyle

class PasswordEscCommand(private val password: String?) {
    fun create(): List<IPrinterEscCommand> {
        val passwordEscCommand = mutableListOf<IPrinterEscCommand>()

        // Gravity, bold and size are all set inside the null check and none of them is reset here.
        // A caller printing more text afterwards has to reset size and style itself.
        password?.let {
            passwordEscCommand.apply {
                add(TextGravity(HorizontalGravityTypes.CENTER))
                add(TextStyle(true))
                add(TextSize(20))
                add(Text(password))
            }
        }

        return passwordEscCommand
    }
}
