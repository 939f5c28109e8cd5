/*
 * Declares the payment API endpoints as a Retrofit interface and keeps one shared implementation
 * in its companion object. getInstance stores the authentication repository, builds the base URL
 * once from PelvifenStatics.databaseAccess, and then reads the lazy service. That lazy value reads
 * both lateinit fields on first access, so getInstance must run before it. After that first build,
 * the same instance is returned on every call.
 */
package com.pelvifen.features.paymentapi.rest

import android.content.Context
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.services.authentication.AuthenticationRepository
import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.features.onlinepayment.rest.request.QrCodePixRequest
import com.pelvifen.features.onlinepayment.rest.response.QrCodePixResponse
import com.pelvifen.features.paymentapi.rest.models.request.CreateTransactionRequest
import com.pelvifen.features.paymentapi.rest.models.request.LinkDeviceRequest
import com.pelvifen.features.paymentapi.rest.models.response.CheckDeviceLinkResponse
import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse
import com.pelvifen.features.paymentapi.rest.models.response.PaymentResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApiRetrofitService {

    @POST("api/payment/transaction")
    fun createTransaction(@Body body: CreateTransactionRequest): Call<ResponseBody>

    @POST("api/device/config/link-pos-tablet")
    fun linkDevice(@Body body: LinkDeviceRequest): Call<LinkDeviceResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL, while
     * the other paths here resolve relative to it.
     */
    @GET("/api/payment/transaction/{transactionId}")
    fun checkTransaction(@Path("transactionId") transactionId: String): Call<PaymentResponse>

    @POST("api/pix/")
    fun getQrCode(@Body qrCodePixRequest: QrCodePixRequest) : Call<QrCodePixResponse>

    @GET("api/device/config")
    fun checkDeviceLink() :  Call<CheckDeviceLinkResponse>

    @DELETE("api/device/config")
    fun unlinkDevice(): Call<ResponseBody>

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls still build one
        // service, using the field values present at that moment.
        private val paymentApiRetrofitService by lazy {
            createRetrofitService(
                baseUrl = paymentApiUrl,
                authenticationRepository = authenticationRepository,
                true,
                PaymentApiRetrofitService::class.java
            )
        }

        private lateinit var authenticationRepository: AuthenticationRepository
        private lateinit var paymentApiUrl : String

        fun getInstance(
            context: Context,
            authenticationRepository: AuthenticationRepository
        ): PaymentApiRetrofitService {

            // This is reassigned on every call, but only the repository present when the lazy
            // service is first built reaches createRetrofitService.
            PaymentApiRetrofitService.authenticationRepository = authenticationRepository

            if (!::paymentApiUrl.isInitialized)
                // Built only once; a null databaseAccess makes the !! throw a
                // NullPointerException.
                paymentApiUrl = UrlBuilder.buildPaymentApiUrl(dba = PelvifenStatics.databaseAccess!!)

            return paymentApiRetrofitService
        }
    }
}
