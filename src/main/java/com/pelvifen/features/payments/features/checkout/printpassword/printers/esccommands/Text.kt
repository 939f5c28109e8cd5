/*
 * Writes a string as one printed line: the value goes through removeAccents, toByteArray encodes
 * it as UTF-8, then a newline ends the line and the stream is flushed.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import com.pelvifen.core.utils.removeAccents

import java.io.OutputStream

internal class Text(value: String) : IPrinterEscCommand {
    val mValue: String = value

    override fun enter(outputStream: OutputStream) {
        outputStream.write(mValue.removeAccents().toByteArray())
        outputStream.write('\n'.code)
        outputStream.flush()
    }
}
