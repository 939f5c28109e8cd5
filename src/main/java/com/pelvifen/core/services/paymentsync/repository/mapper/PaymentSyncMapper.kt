/*
 * Converts a raw API payment event into a PaymentEventMap for the rest of the app.
 */
package com.pelvifen.core.services.paymentsync.repository.mapper

import com.pelvifen.core.services.paymentsync.map.PaymentEventMap
import com.pelvifen.features.payments.mercadopago.models.payment_event.PaymentEvent
import com.pelvifen.features.payments.mercadopago.models.payment_event.SocketStatus

class PaymentSyncMapper {

    fun toPaymentEventMap(paymentEvent: PaymentEvent): PaymentEventMap {

        // The status arrives as a raw field value and goes through SocketStatus.toSocketStatus.
        // The other three fields are copied unchanged.
        val socketStatus = SocketStatus.toSocketStatus(paymentEvent.webSocketStatus)

        return PaymentEventMap(
            paymentEvent.id,
            paymentEvent.origin,
            paymentEvent.customerName,
            socketStatus
        )
    }
}
