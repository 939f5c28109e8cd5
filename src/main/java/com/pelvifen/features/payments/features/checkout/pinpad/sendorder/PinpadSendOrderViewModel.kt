/*
 * Holds a state creator and a listener, and offers handlers for confirming or cancelling coupon
 * printing.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

class PinpadSendOrderViewModel constructor(
    val stateCreator: PinpadSendOrderViewStateCreator,
    val listener: PinpadSendOrderViewStateListener,
) {
    fun onCancelPrintCoupon() {
    }

    fun onConfirmPrintCoupon() {
    }
}
