/*
 * Thin wrapper over PaymentApiRetrofitService that turns plain arguments into request bodies where
 * an endpoint needs one and hands back the Retrofit Call untouched. No call is sent here: the
 * caller must execute or enqueue each returned Call and handle its response and failures. The
 * methods keep no state between calls, so they can be called in any order.
 */
package com.pelvifen.features.paymentapi.repository

import com.pelvifen.features.paymentapi.rest.PaymentApiRetrofitService
import com.pelvifen.features.paymentapi.rest.models.request.CreateTransactionRequest
import com.pelvifen.features.paymentapi.rest.models.request.LinkDeviceRequest
import com.pelvifen.features.paymentapi.rest.models.response.CheckDeviceLinkResponse
import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse
import com.pelvifen.features.paymentapi.rest.models.response.PaymentResponse
import okhttp3.ResponseBody
import retrofit2.Call

class PaymentApiRepository(private val paymentApiRetrofitService: PaymentApiRetrofitService) {

    /**
     * The three arguments go into CreateTransactionRequest in the same order, and the reply comes
     * back as a raw ResponseBody with no model.
     */
    fun createTransaction(amount: Float, paymentType: Int, transactionId: String): Call<ResponseBody> {
        return paymentApiRetrofitService.createTransaction(
            CreateTransactionRequest(
                amount,
                paymentType,
                transactionId
            )
        )
    }

    fun checkTransaction(transactionId: String): Call<PaymentResponse> {
        return paymentApiRetrofitService.checkTransaction(transactionId)
    }

    fun linkDevice(serialNumber: String): Call<LinkDeviceResponse> {
        return paymentApiRetrofitService.linkDevice(LinkDeviceRequest(serialNumber))
    }

    fun unlinkDevice(): Call<ResponseBody> {
        return paymentApiRetrofitService.unlinkDevice()
    }

    /**
     * Wraps checkDeviceLink; the name differs from the service method but the endpoint is the
     * same.
     */
    fun checkDevice(): Call<CheckDeviceLinkResponse> {
        return paymentApiRetrofitService.checkDeviceLink()
    }
}
