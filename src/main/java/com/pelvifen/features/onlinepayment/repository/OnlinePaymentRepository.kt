/*
 * Asks the payment API for a Pix QR code. getQrCode packs the amount, the key, store name and city
 * read through databaseAccess, and a new transaction id into one QrCodePixRequest, then hands it
 * to the Retrofit service.
 */
package com.pelvifen.features.onlinepayment.repository

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.onlinepayment.rest.request.QrCodePixRequest
import com.pelvifen.features.onlinepayment.rest.response.QrCodePixResponse
import com.pelvifen.features.paymentapi.rest.PaymentApiRetrofitService
import java.util.UUID
import retrofit2.Call

class OnlinePaymentRepository(
    private val paymentApiRetrofitService: PaymentApiRetrofitService,
    private val databaseAccess: DatabaseAccess
) {
    /**
     * Returns the Call without running it, so the caller must execute or enqueue it. Each call
     * reads the stored values again and makes a new id, and it throws before building a Call if no
     * establishment name is stored.
     */
    fun getQrCode(totalValue: Float): Call<QrCodePixResponse> =
        paymentApiRetrofitService.getQrCode(
            QrCodePixRequest(
                totalValue,
                getPixKey(),
                getStoreName(),
                getCityName(),
                generateTransactionId()
            )
        )

    private fun getPixKey() =
        Configs.getPixKey(databaseAccess)

    // The recipient name is cut to the maximum length the payment API accepts
    private fun getStoreName() =
        if (databaseAccess.getEstablishment()?.name!!.length > MAXIMUM_SIZE_OF_THE_RECIPIENT_NAME) databaseAccess.getEstablishment()?.name!!.substring(
            0,
            MAXIMUM_SIZE_OF_THE_RECIPIENT_NAME
        )
        else databaseAccess.getEstablishment()?.name!!

    private fun getCityName() = Configs.getCityName(databaseAccess)

    private fun generateTransactionId() = UUID.randomUUID().toString()

    companion object {
        // A 30-character establishment name is sent as its first 25 characters, while a name of 25
        // or fewer characters is sent unchanged.
        const val MAXIMUM_SIZE_OF_THE_RECIPIENT_NAME = 25
    }
}
