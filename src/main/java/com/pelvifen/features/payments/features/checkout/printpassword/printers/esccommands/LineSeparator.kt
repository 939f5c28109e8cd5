/*
 * Prints a dashed divider line, first resetting character size to normal so the line is printed at
 * normal size, then writing the dashes as Text.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class LineSeparator : IPrinterEscCommand {
    private companion object {
        const val LINE_SEPARATOR = "------------------------------------------"
    }

    override fun enter(outputStream: OutputStream) {
        TextSize(0).enter(outputStream)
        Text(LINE_SEPARATOR).enter(outputStream)
    }
}
