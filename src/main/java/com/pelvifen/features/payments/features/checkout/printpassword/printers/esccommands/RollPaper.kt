package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class RollPaper(lines: Int) : IPrinterEscCommand {
    val mLines: Int = lines

    override fun enter(outputStream: OutputStream) {
        // ESC d n: print the buffer and feed n lines
        outputStream.write(27)
        outputStream.write("d".toByteArray())
        // Only the low byte is sent, so n is 0-255 lines.
        outputStream.write(mLines)
        outputStream.flush()
    }
}
