/*
 * Retrofit calls that sync payment events for a store. A connection is opened for a room, the
 * events of that room are polled, and the connection is closed with the id returned at opening.
 * Every call sends an x-api-key header and is scoped by a numeric store id.
 */
package com.pelvifen.features.payments.mercadopago.network.service

import com.pelvifen.features.payments.mercadopago.models.payment_event.CloseConnectionResponse
import com.pelvifen.features.payments.mercadopago.models.payment_event.ConnectionRequest
import com.pelvifen.features.payments.mercadopago.models.payment_event.ConnectionResponse
import com.pelvifen.features.payments.mercadopago.models.payment_event.EventResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentSyncService {

    /**
     * The returned connectionId is the value closeConnection later needs as its path segment.
     */
    @POST("/v1/stores/{store_id}/connections")
    @Headers("Accept: application/json")
    fun openConnection(
        @Header("x-api-key") xAPIKey: String,
        @Path("store_id") storeId: Int,
        @Body connectionRequest: ConnectionRequest
    ): Single<ConnectionResponse>

    /**
     * Succeeds with a CloseConnectionResponse, which has no fields.
     */
    @DELETE("/v1/stores/{store_id}/connections/{connection_id}")
    @Headers("Accept: application/json")
    fun closeConnection(
        @Header("x-api-key") xAPIKey: String,
        @Path("store_id") storeId: Int,
        @Path("connection_id") connectionId: String
    ): Single<CloseConnectionResponse>

    /**
     * The room id is a String, matching ConnectionRequest.roomId, and the store id is an Int. The
     * result wraps a list of PaymentEvent.
     */
    @GET("/v1/stores/{store_id}/rooms/{room_id}/events")
    @Headers("Accept: application/json")
    fun checkForPaymentEvents(
        @Header("x-api-key") xAPIKey: String,
        @Path("store_id") storeId: Int,
        @Path("room_id") roomId: String
    ): Single<EventResponse>

}
