/*
 * Koin wiring for QR code payments. QRCodeService comes from a Retrofit client built without
 * reading DatabaseAccess. PaymentQRCodeRepository combines that service with DatabaseAccess and a
 * new PaymentQRCodeMapper. Factory scope means each injection rebuilds both.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.module

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.services.qrcode.QRCodeService
import com.pelvifen.core.services.qrcode.repository.PaymentQRCodeRepository
import com.pelvifen.core.services.qrcode.repository.mapper.PaymentQRCodeMapper
import com.pelvifen.features.payments.mercadopago.network.service.RetrofitClient
import org.koin.dsl.module
import retrofit2.Retrofit

val qrCodeRepositoryModule = module {
    factory<QRCodeService> {
        val retrofit = provideRetrofitMercadoPago()
        return@factory provideQRCodeApi(retrofit)
    }
    factory<PaymentQRCodeRepository> {
        // This resolves through the QRCodeService factory above, so each repository gets its own
        // service.
        val qrCodeService: QRCodeService = get()
        val dba: DatabaseAccess = get()
        val mapper = PaymentQRCodeMapper()

        return@factory PaymentQRCodeRepository(qrCodeService, dba, mapper)
    }
}

fun provideRetrofitMercadoPago(): Retrofit {
    return RetrofitClient().pixMercadoPago()
}

fun provideQRCodeApi(retrofit: Retrofit): QRCodeService {
    return retrofit.create(QRCodeService::class.java)
}
