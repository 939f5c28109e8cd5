/*
 * Toggles bold with ESC E n: bytes 27, 'E', then 1 for bold or 0 for regular, so TextStyle(true)
 * sends 27, 69, 1.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class TextStyle(bold: Boolean) : IPrinterEscCommand {
    val mBold: Boolean = bold

    override fun enter(outputStream: OutputStream) {
        val boldInt = if (mBold) 1 else 0
        // ESC E n: turn emphasized mode on or off
        outputStream.write(27)
        outputStream.write("E".toByteArray())
        outputStream.write(boldInt)
        outputStream.flush()
    }
}
