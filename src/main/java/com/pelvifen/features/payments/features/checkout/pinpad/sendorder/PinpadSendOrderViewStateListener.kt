/*
 * Receives each new send-order view state so it can be rendered.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

interface PinpadSendOrderViewStateListener {
    fun updateState(pinpadSendOrderViewState: PinpadSendOrderViewState)
}
