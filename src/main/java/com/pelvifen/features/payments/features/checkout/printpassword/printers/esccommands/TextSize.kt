/*
 * Sets character size with GS ! n: bytes 29, '!', then mSize. write(Int) keeps only the low 8
 * bits, so 0 means normal size and values over 255 wrap.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class TextSize(size: Int) : IPrinterEscCommand {
    val mSize: Int = size

    override fun enter(outputStream: OutputStream) {
        // GS ! n: select character size
        outputStream.write(29)
        outputStream.write('!'.code)
        outputStream.write(mSize)
        outputStream.flush()
    }
}
