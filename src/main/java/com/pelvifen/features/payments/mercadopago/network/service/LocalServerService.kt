/*
 * Retrofit declarations for the payment endpoints of a local server, addressed either by tab or by
 * table number. Every call carries an Authorization header and an X-Device-Token header. Sends and
 * cancels POST a SendPaymentRequest and complete with no result. Reads return a
 * SendPaymentResponse.
 */
package com.pelvifen.features.payments.mercadopago.network.service

import com.pelvifen.features.payments.mercadopago.models.localserver.SendPaymentRequest
import com.pelvifen.features.payments.mercadopago.models.localserver.SendPaymentResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Internal, so it is visible only within this module.
 */
internal interface LocalServerService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the path of the base URL. For
     * example, tab 5 posts to v1/payment/tab/5 under that path.
     */
    @POST("v1/payment/tab/{tab}")
    fun sendPaymentTab(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("tab") tab: Int,
        @Body sendPaymentRequest: SendPaymentRequest
    ): Completable

    @POST("v1/payment/table/{table}")
    fun sendPaymentTable(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("table") table: Int,
        @Body sendPaymentRequest: SendPaymentRequest
    ): Completable

    /**
     * Same route as sendPaymentTab, but a GET that yields the recorded payment response.
     */
    @GET("v1/payment/tab/{tab}")
    fun getPaymentsTab(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("tab") tab: Int
    ): Single<SendPaymentResponse>

    @GET("v1/payment/table/{table}")
    fun getPaymentsTable(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("table") table: Int
    ): Single<SendPaymentResponse>

    /**
     * Cancelling takes the same body type as a send and posts to the cancel subpath.
     */
    @POST("v1/payment/tab/{tab}/cancel")
    fun cancelPaymentTab(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("tab") tab: Int,
        @Body sendPaymentRequest: SendPaymentRequest
    ): Completable

    @POST("v1/payment/table/{table}/cancel")
    fun cancelPaymentTable(
        @Header("Authorization") authorization: String,
        @Header("X-Device-Token") xDeviceToken: String,
        @Path("table") table: Int,
        @Body sendPaymentRequest: SendPaymentRequest
    ): Completable

}
