/*
 * Declares the Retrofit HTTP API for a store's payment-event connections. The expected order is to
 * open a connection for a room, poll that room's events, then close the connection using the id
 * that opening returned. Every call sends the API key as the x-api-key header and puts the store
 * id into the path.
 */
package com.pelvifen.core.services.paymentsync

import com.pelvifen.features.payments.mercadopago.models.payment_event.CloseConnectionResponse
import com.pelvifen.features.payments.mercadopago.models.payment_event.ConnectionRequest
import com.pelvifen.features.payments.mercadopago.models.payment_event.ConnectionResponse
import com.pelvifen.features.payments.mercadopago.models.payment_event.EventResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentSyncService {

    /**
     * The response carries the connection id that closeConnection later needs to remove this
     * connection.
     */
    @POST("/v1/stores/{store_id}/connections")
    suspend fun openConnection(
        @Header("x-api-key")
        xAPIKey: String,
        @Path("store_id")
        storeId: Int,
        @Body
        connectionRequest: ConnectionRequest
    ): ConnectionResponse

    /**
     * Events are looked up by room id, not by connection id; a non-successful response makes this
     * suspend call throw Retrofit's HttpException.
     */
    @GET("/v1/stores/{store_id}/rooms/{room_id}/events")
    suspend fun checkForPaymentEvents(
        @Header("x-api-key")
        xAPIKey: String,
        @Path("store_id")
        storeId: Int,
        @Path("room_id")
        roomId: String
    ): EventResponse

    @DELETE("/v1/stores/{store_id}/connections/{connection_id}")
    suspend fun closeConnection(
        @Header("x-api-key")
        xAPIKey: String,
        @Path("store_id")
        storeId: Int,
        @Path("connection_id")
        connectionId: String
    ): CloseConnectionResponse

}
