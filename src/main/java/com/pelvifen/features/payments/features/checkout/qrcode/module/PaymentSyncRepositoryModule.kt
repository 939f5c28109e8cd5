/*
 * Koin wiring for payment sync. The service factory reads a URL from the database through Configs,
 * builds a Retrofit client on it and creates the service interface. The repository factory pairs
 * that service with DatabaseAccess and a new mapper. Both are factories, so every injection
 * rebuilds the Retrofit client and reads the URL again.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.module

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.services.paymentsync.PaymentSyncService
import com.pelvifen.core.services.paymentsync.repository.PaymentSyncRepository
import com.pelvifen.core.services.paymentsync.repository.mapper.PaymentSyncMapper
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import org.koin.dsl.module
import retrofit2.Retrofit

val paymentSyncRepositoryModule = module {
    factory<PaymentSyncService> {
        val dba: DatabaseAccess = get()
        val apiUrl = getClientApi(dba)
        val retrofit = RetrofitClient().pixClient(apiUrl)

        providePaymentSyncApi(retrofit)
    }
    factory<PaymentSyncRepository> {
        val paymentSyncService: PaymentSyncService = get()
        val dba: DatabaseAccess = get()
        val mapper = PaymentSyncMapper()

        return@factory PaymentSyncRepository(paymentSyncService, dba, mapper)
    }
}

fun getClientApi (dba: DatabaseAccess): String {
    // A null URL from Configs becomes an empty string, so callers always receive a non-null
    // String.
    return Configs.getWebSocketUrl(dba) ?: ""
}

fun providePaymentSyncApi (retrofit: Retrofit): PaymentSyncService {
    return retrofit.create(PaymentSyncService::class.java)
}
