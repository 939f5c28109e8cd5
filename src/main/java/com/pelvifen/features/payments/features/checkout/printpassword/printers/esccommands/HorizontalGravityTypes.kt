/*
 * Alignment choices whose value is the n byte TextGravity sends after ESC a.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands

internal enum class HorizontalGravityTypes(val value: Int) {
    START(0),
    CENTER(1),
    END(2)
}
