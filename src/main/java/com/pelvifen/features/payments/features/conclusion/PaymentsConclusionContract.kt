/*
 * MVP contract for the conclusion screen; the presenter declares no methods.
 */
package com.pelvifen.features.payments.features.conclusion

interface PaymentsConclusionContract {
    interface View {
        fun setupBehaviours()
    }

    interface Presenter
}
