/*
 * The send-order screen state; it has no fields.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

class PinpadSendOrderViewState
