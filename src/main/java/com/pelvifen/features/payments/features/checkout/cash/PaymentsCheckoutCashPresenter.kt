/*
 * Presenter for cash checkout; it implements the empty contract and adds nothing.
 */
package com.pelvifen.features.payments.features.checkout.cash

class PaymentsCheckoutCashPresenter : PaymentsCashContract.Presenter
