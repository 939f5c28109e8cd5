package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class CutPaper : IPrinterEscCommand {

    override fun enter(outputStream: OutputStream) {
        // GS V m n with m = 66: feed the paper up to the cutter (plus n units) and cut it, so the
        // last printed line is not left below the blade
        outputStream.write(29)
        outputStream.write("V".toByteArray())
        outputStream.write(66)
        outputStream.write(0)
        outputStream.flush()
    }
}
