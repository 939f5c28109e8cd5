package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class LineSpace(space: Int) : IPrinterEscCommand {
    val mSpace: Int = space

    override fun enter(outputStream: OutputStream) {
        // ESC 3 n: set the line spacing to n motion units
        outputStream.write(27)
        outputStream.write("3".toByteArray())
        // Only the low byte is sent, and the spacing holds for later lines until changed.
        outputStream.write(mSpace)
        outputStream.flush()
    }
}
