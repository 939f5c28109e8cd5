/*
 * Koin module wiring the payment API feature's repositories, state creators, Retrofit service and
 * view models. Every get() is resolved by type from the Koin graph when its definition is
 * requested, so the order of declarations here does not matter.
 */
@file:JvmName("PaymentApiTransactionModuleKt")

package com.pelvifen.features.paymentapi.di

import com.pelvifen.core.visualidentity.repository.VisualIdentityRepository
import com.pelvifen.features.paymentapi.repository.PaymentApiRepository
import com.pelvifen.features.paymentapi.rest.PaymentApiRetrofitService
import com.pelvifen.features.paymentapi.viewmodel.PaymentApiLinkDeviceViewModel
import com.pelvifen.features.paymentapi.viewmodel.PaymentApiTransactionViewModel
import com.pelvifen.features.paymentapi.viewstate.creators.PaymentApiLinkDeviceStateCreator
import com.pelvifen.features.paymentapi.viewstate.creators.PaymentApiTransactionStateCreator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val paymentApiTransactionModule = module {
    factory { VisualIdentityRepository(get(), get()) }
    factory { PaymentApiRepository(get()) }
    factory { PaymentApiTransactionStateCreator(get()) }
    factory { PaymentApiLinkDeviceStateCreator(get()) }
    // single keeps one shared service instance, while the factory entries above build a new object
    // on each request.
    single { PaymentApiRetrofitService.getInstance(get(), get()) }
    viewModel { PaymentApiLinkDeviceViewModel(get(), get()) }
    viewModel { PaymentApiTransactionViewModel(get(), get(), get()) }
}
