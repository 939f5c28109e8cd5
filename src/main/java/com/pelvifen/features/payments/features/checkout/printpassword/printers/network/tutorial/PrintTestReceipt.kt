/*
 * Builds a fixed test print as an ordered list of printer commands. It centres the text, prints a
 * size-20 text command, sets line spacing to 3, prints a size-10 thank-you line, and then cuts the
 * paper.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.CutPaper
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.HorizontalGravityTypes
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.LineSpace
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextGravity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextSize
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt

internal class PrintTestReceipt : IReceipt {

    /**
     * A new list is built on each call. The size and gravity commands are placed before the Text
     * entries that follow them, and CutPaper is the last element.
     */
    override fun buildReceipt(): List<IPrinterEscCommand> {
        return listOf(
            TextGravity(HorizontalGravityTypes.CENTER),
            TextSize(20),
            Text(""),
            LineSpace(3),
            TextSize(10),
            Text("Obrigado por escolher a Mesa Exemplo!"),
            CutPaper()
        )
    }
}
