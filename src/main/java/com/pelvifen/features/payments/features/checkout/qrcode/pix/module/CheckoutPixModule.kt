/*
 * Registers the Pix checkout view model with Koin under the "Pix" qualifier. It reuses the shared
 * QR-code checkout view model and gives it a Pix-specific state creator. Its repositories are
 * resolved from the Koin graph, and its work runs on the IO dispatcher.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.module

import com.pelvifen.features.payments.features.checkout.qrcode.pix.viewstate.PaymentCheckoutPixStateCreator
import com.pelvifen.features.payments.features.checkout.qrcode.viewmodel.PaymentsCheckoutQRCodeViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * The getter builds a fresh qualifier on each read. The Pix activity returns this same value from
 * getKoinQualifier, so its lookup matches the registration below.
 */
val pixQualifier: StringQualifier get() = qualifier("Pix")

val checkoutPixViewModelModule = module {
    // A screen that asks for this view model without the qualifier will not find this definition.
    viewModel(qualifier = pixQualifier) {
        PaymentsCheckoutQRCodeViewModel(
            stateCreator = PaymentCheckoutPixStateCreator(get()),
            paymentQRCodeRepository = get(),
            paymentSyncRepository = get(),
            configsRepository = get(),
            dispatcher = Dispatchers.IO
        )
    }
}
