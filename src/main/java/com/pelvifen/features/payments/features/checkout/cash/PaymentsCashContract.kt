/*
 * Empty view and presenter contracts for the cash checkout screen.
 */
package com.pelvifen.features.payments.features.checkout.cash

interface PaymentsCashContract {

    interface View {
    }

    interface Presenter {
    }
}
