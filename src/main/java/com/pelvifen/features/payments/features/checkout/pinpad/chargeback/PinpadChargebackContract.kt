/*
 * Declares empty View and Presenter interfaces. The chargeback activity implements View and the
 * presenter implements Presenter.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.chargeback

interface PinpadChargebackContract {
    interface View {

    }

    interface Presenter {

    }
}
