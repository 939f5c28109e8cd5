/*
 * Declares the cloud REST calls as a Retrofit interface. Each call returns an RxJava Single that
 * emits the whole Retrofit Response, so a non-2xx status arrives as a normal value whose code must
 * be checked, while a transport failure ends the Single with an error. The authenticate,
 * authenticateWithToken and refreshToken calls send no Authorization header and yield an
 * AuthenticateResponse. The other calls send the caller's token string verbatim as the
 * Authorization header.
 */
package com.pelvifen.features.base.network.service

import com.google.gson.JsonElement
import com.pelvifen.features.base.network.models.AuthenticateRequest
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.AuthenticateWaiterRequest
import com.pelvifen.features.base.network.models.AuthenticateWithTokenRequest
import com.pelvifen.features.base.network.models.GetWaiterResponse
import com.pelvifen.features.base.network.models.Order
import com.pelvifen.features.base.network.models.Payment
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.models.SendOrderResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CloudService {


    /* =======================================================
                               POST
        =======================================================
     */

    @Headers("Accept: application/json")
    @POST("/v1/authenticate")
    fun authenticate(@Body authenticateRequest: AuthenticateRequest): Single<Response<AuthenticateResponse>>

    /**
     * Response<Void> means no body is parsed, so success is judged from the status code alone.
     */
    @Headers("Accept: application/json")
    @POST("/v1/waiters/authenticate")
    fun authenticateWaiter(@Header("Authorization") authToken: String, @Body authenticateWaiterRequest: AuthenticateWaiterRequest)
            : Single<Response<Void>>

    /**
     * Same endpoint as authenticate; only the request body type differs.
     */
    @Headers("Accept: application/json")
    @POST("/v1/authenticate")
    fun authenticateWithToken(@Body authenticateRequest: AuthenticateWithTokenRequest): Single<Response<AuthenticateResponse>>


    /**
     * Like the other authenticate calls it carries no Authorization header, and the refresh data
     * travels only in the body.
     */
    @Headers("Accept: application/json")
    @POST("/v1/authenticate/refresh")
    fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest)
            : Single<Response<AuthenticateResponse>>

    @Headers("Accept: application/json")
    @POST("/v1/orders")
    fun sendOrder(@Header("Authorization") authToken: String, @Body params: Order)
            : Single<Response<SendOrderResponse>>

    @Headers("Accept: application/json")
    @POST("/v1/payments")
    fun sendPayment(@Header("Authorization") authToken: String, @Body params: Payment) : Single<Response<Void>>

    /* =======================================================
                               GET
        =======================================================
     */

    @GET("/v1/waiters")
    @Headers("Accept: application/json")
    fun getWaiters(@Header("Authorization") authToken: String): Single<Response<GetWaiterResponse>>

    /**
     * Reports device state as query parameters while fetching the menu. Int values go out as
     * decimal text, and the reply stays an untyped JsonElement for the caller to parse. The
     * leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * base URL.
     */
    @GET("/v1/stores/menu/")
    @Headers("Accept: application/json")
    fun update(
            @Header("Authorization") authToken: String,
            @Query("wifi") wifi: Int,
            @Query("model") model: String,
            @Query("battery") battery: Int,
            @Query("appVersion") appVersion: String,
            @Query("serialNumber") serialNumber: String,
            @Query("androidVersion") androidVersion: String,
            @Query("updatedAt") updatedAt: String,
            @Query("lockVersion") lockVersion: String,
            @Query("macAddress") macAddress: String
    ): Single<Response<JsonElement>>


}
