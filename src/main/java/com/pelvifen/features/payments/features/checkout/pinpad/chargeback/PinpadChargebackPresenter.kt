/*
 * Implements the empty Presenter contract and holds no state or behavior.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.chargeback

class PinpadChargebackPresenter : PinpadChargebackContract.Presenter {
}
