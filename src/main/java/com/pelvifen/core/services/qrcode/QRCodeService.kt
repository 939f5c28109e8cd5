/*
 * Declares suspend Retrofit calls to the Mercado Pago API that create a QR code by posting to
 * /pos, load an order into a QR code addressed by collector and external id, and delete one by id.
 * Every call sends the access token as a query parameter.
 */
package com.pelvifen.core.services.qrcode

import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.LoadOrderRequest
import com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode.QRCodeRequest
import com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode.QRCodeResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QRCodeService {

    @POST("/pos")
    suspend fun getQRCode(
        @Query("access_token") accessToken: String,
        @Body qrCodeRequest: QRCodeRequest
    ): QRCodeResponse

    /**
     * Returns Unit, so the response body is never read, and an HTTP error status surfaces only as
     * an exception thrown by Retrofit.
     */
    @POST("/mpmobile/instore/qr/{collector_id}/{external_id}")
    suspend fun loadOrderInQRCode(
        @Path("collector_id") collector_id: String,
        @Path("external_id") external_id: String,
        @Query("access_token") accessToken: String,
        @Body loadOrderRequest: LoadOrderRequest
    )

    /**
     * qr_id is an Int, matching the id that getQRCode returns in QRCodeMap.
     */
    @DELETE("/pos/{qr_id}")
    suspend fun cancelQRCode(
        @Path("qr_id") qr_id: Int,
        @Query("access_token") accessToken: String
    )
}
