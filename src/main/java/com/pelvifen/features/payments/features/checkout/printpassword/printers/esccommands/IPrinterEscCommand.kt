/*
 * One printer command that writes its own bytes to an output stream.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

interface IPrinterEscCommand {
    fun enter(outputStream: OutputStream)
}
