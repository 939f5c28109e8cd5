/*
 * Registers a Koin view-model definition under the "MercadoPago" qualifier. It builds the shared
 * QR-code checkout view model with a MercadoPago state creator, injected repositories and the IO
 * dispatcher.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.module

import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.viewstate.PaymentCheckoutMercadoPagoStateCreator
import com.pelvifen.features.payments.features.checkout.qrcode.viewmodel.PaymentsCheckoutQRCodeViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * Whoever resolves this view model has to pass this same qualifier, or Koin will not match the
 * definition.
 */
fun getMercadoPagoQualifier(): StringQualifier{
    return qualifier("MercadoPago")
}

val checkoutMercadoPagoViewModelModule: Module = module {
    viewModel(getMercadoPagoQualifier()) { PaymentsCheckoutQRCodeViewModel(
        stateCreator = PaymentCheckoutMercadoPagoStateCreator(resourceManager = get()),
        paymentQRCodeRepository = get(),
        paymentSyncRepository = get(),
        configsRepository = get(),
        dispatcher = Dispatchers.IO
    ) }
}
