/*
 * Registers the print-password error screen with Koin. The state creator is a factory, so a new
 * one is built on every request, with its one constructor argument resolved by Koin. The view
 * model is declared through Koin's view-model scope, with its argument also resolved by Koin.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.di

import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator.PrintPasswordErrorStateCreator
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.viewmodel.PrintPasswordErrorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val printPasswordErrorScreenModule: Module = module {
    factory { PrintPasswordErrorStateCreator(get()) }
    viewModel { PrintPasswordErrorViewModel(get()) }
}
