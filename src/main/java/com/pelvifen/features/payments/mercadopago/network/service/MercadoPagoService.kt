/*
 * Retrofit calls for the Mercado Pago QR flow. generateQRCode posts to /pos, loadOrderInQRCode
 * attaches an order to a QR addressed by collector and external id, and cancelQRCode deletes a QR
 * by numeric id. Every call passes the access token as a query parameter and asks for JSON.
 */
package com.pelvifen.features.payments.mercadopago.network.service

import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.LoadOrderRequest
import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.LoadOrderResponse
import com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode.QRCodeRequest
import com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode.QRCodeResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MercadoPagoService {

    /**
     * The leading slash makes the path absolute, so any path in the base URL is dropped.
     */
    @Headers("Accept: application/json")
    @POST("/pos")
    fun generateQRCode(
        @Query("access_token") accessToken: String,
        @Body qrCodeRequest: QRCodeRequest
    ): Single<QRCodeResponse>

    /**
     * Retrofit URL-encodes collector_id and external_id into the path segments.
     */
    @Headers("Accept: application/json")
    @POST("/mpmobile/instore/qr/{collector_id}/{external_id}")
    fun loadOrderInQRCode(
        @Path("collector_id") collector_id: String,
        @Path("external_id") external_id: String,
        @Query("access_token") accessToken: String,
        @Body loadOrderRequest: LoadOrderRequest
    ): Single<LoadOrderResponse>

    /**
     * Deletion completes without a body.
     */
    @DELETE("/pos/{qr_id}")
    @Headers("Accept: application/json")
    fun cancelQRCode(
        @Path("qr_id") qr_id: Int,
        @Query("access_token") accessToken: String
    ): Completable

}
