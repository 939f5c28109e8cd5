/*
 * Wraps the payment-sync API with credentials read from the database. Each call first looks up the
 * API key and the establishment's id, which serves as the store id, and then sends the request.
 * Opening and polling throw when either value is missing. Closing just returns in that case, so a
 * missing key or id never makes it throw. Polled events pass through the mapper before they reach
 * callers.
 */
package com.pelvifen.core.services.paymentsync.repository

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.services.paymentsync.PaymentSyncService
import com.pelvifen.core.services.paymentsync.map.PaymentEventMap
import com.pelvifen.core.services.paymentsync.repository.mapper.PaymentSyncMapper
import com.pelvifen.features.payments.mercadopago.models.payment_event.ConnectionRequest
import java.sql.SQLException

class PaymentSyncRepository(
    private val service: PaymentSyncService,
    private val dba: DatabaseAccess,
    private val mapper: PaymentSyncMapper
) {

    @Throws(SQLException::class)
    suspend fun openConnection(
        roomId: String
    ): String {

        val xAPIKey = Configs.getXAPIKey(dba)
        val storeId = dba.getEstablishment()?.id

        if (xAPIKey == null || storeId == null) {
            throw Exception()
        }

        // Only the connection id is kept from the response, since that id is what closeConnection
        // expects.
        return service.openConnection(xAPIKey, storeId, ConnectionRequest(roomId)).connectionId
    }

    suspend fun checkPaymentEvents(roomId: String): List<PaymentEventMap> {

        val xAPIKey = Configs.getXAPIKey(dba)
        val storeId = dba.getEstablishment()?.id

        if (xAPIKey == null || storeId == null) {
            throw Exception()
        }

        return service.checkForPaymentEvents(xAPIKey, storeId, roomId).events.map {
            mapper.toPaymentEventMap(it)
        }.toList()
    }

    suspend fun closeConnection(connectionId: String) {

        val xAPIKey = Configs.getXAPIKey(dba) ?: return
        val storeId = dba.getEstablishment()?.id

        if (storeId == null) {
            return
        }

        service.closeConnection(xAPIKey, storeId, connectionId)
    }
}
