/*
 * Immutable pair of texts the error screen displays: description and button label.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator

data class PrintPasswordErrorViewState(
    val errorDescriptionText: String = "",
    val btnActionText: String = ""
)
