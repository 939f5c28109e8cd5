/*
 * Declares empty View and Presenter marker interfaces for the keypad screen.
 */
package com.pelvifen.features.payments.features.keyboard

interface PaymentsKeyboardContract {
    interface View
    interface Presenter
}
