/*
 * Returns a new, empty send-order view state on every call.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

class PinpadSendOrderViewStateCreator {
    fun create() = PinpadSendOrderViewState()
}
