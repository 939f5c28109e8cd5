/*
 * Pairs an action with a room id and is marked deprecated.
 */
package com.pelvifen.features.payments.mercadopago.models.payment_event

@Deprecated("")
class SocketMessage(val action: String, val room_id: String)
