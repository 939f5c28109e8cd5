/*
 * Empty presenter for the conclusion contract; it holds no state or logic.
 */
package com.pelvifen.features.payments.features.conclusion

class PaymentsConclusionPresenter : PaymentsConclusionContract.Presenter {}
