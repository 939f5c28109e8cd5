/*
 * Registers a Koin factory, so each injection builds a new BasePaymentConclusionViewModel with its
 * repositories resolved from the graph, a freshly created NetworkPrinter and the IO dispatcher.
 */
package com.pelvifen.features.payments.features.checkout.di

import com.pelvifen.features.payments.features.checkout.BasePaymentConclusionViewModel
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.NetworkPrinter

import kotlinx.coroutines.Dispatchers

import org.koin.dsl.module

val checkoutModule = module {
    factory {
        BasePaymentConclusionViewModel(
            configsRepository = get(),
            sellerModeRepository = get(),
            preferencesRepository = get(),
            orderReceiptItemsRepository = get(),
            printer = NetworkPrinter(),
            dispatcher = Dispatchers.IO
        )
    }
}
