/*
 * The possible outcomes of printing a password: success, a print error that carries a request
 * code, or a missing receipt.
 */
package com.pelvifen.features.payments.features.checkout.printpassword

sealed class PrintPasswordProcessResult {
    object Success : PrintPasswordProcessResult()
    data class PrintError(val reasonRequestCode: Int) : PrintPasswordProcessResult()
    object ReceiptNullError : PrintPasswordProcessResult()
}
