/*
 * Flags for the main online payment screen, where all defaults mean tab mode is off and nothing is
 * open.
 */
package com.pelvifen.features.onlinepayment.state

data class OnlinePaymentViewState(
    val tabMode: Boolean = false,
    val openNumericKeyboard: Boolean = false,
    val openPaymentConfirmationDialog: Boolean = false,
    val openCountdownDialog: Boolean = false
)
