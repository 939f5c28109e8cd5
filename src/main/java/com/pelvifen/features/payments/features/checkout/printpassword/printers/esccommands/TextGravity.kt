/*
 * Sets horizontal alignment with ESC a n: bytes 27, 'a', then the gravity value, so CENTER sends
 * 27, 97, 1 and affects the lines written after it.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

import java.io.OutputStream

internal class TextGravity(
    gravity: HorizontalGravityTypes
) : IPrinterEscCommand {
    val mGravity: HorizontalGravityTypes = gravity

    override fun enter(outputStream: OutputStream) {
        // ESC a n: set horizontal alignment
        outputStream.write(27)
        outputStream.write("a".toByteArray())
        outputStream.write(mGravity.value)
        outputStream.flush()
    }
}
