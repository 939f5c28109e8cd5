/*
 * Holds one payment event reduced to its id, origin, customer name and parsed socket status.
 */
package com.pelvifen.core.services.paymentsync.map

import com.pelvifen.features.payments.mercadopago.models.payment_event.SocketStatus

data class PaymentEventMap(
    val id: String,
    val origin: String,
    val customerName: String,
    val socketStatus: SocketStatus
)
