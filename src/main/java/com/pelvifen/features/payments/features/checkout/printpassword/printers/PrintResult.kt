/*
 * Print outcome: Success, or Failed with an Int request code naming the reason.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers

sealed class PrintResult {

    object Success : PrintResult()

    class Failed(val reasonRequestCode: Int) : PrintResult()
}
