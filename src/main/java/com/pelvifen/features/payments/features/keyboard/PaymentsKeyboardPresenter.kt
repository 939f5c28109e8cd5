/*
 * Presenter side of the keypad contract, with no members or behaviour.
 */
package com.pelvifen.features.payments.features.keyboard

class PaymentsKeyboardPresenter : PaymentsKeyboardContract.Presenter
