/*
 * Gson request body for loading an order: a nullable external reference and notification URL, a
 * list of Order items and one PaymentsMethod value.
 */
package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

import com.google.gson.annotations.SerializedName

data class LoadOrderRequest(
    @SerializedName("external_reference")
    val externalReference: String?,
    @SerializedName("notification_url")
    val notificationUrl: String?,
    @SerializedName("items")
    val items: List<Order>,
    @SerializedName("payment_methods")
    val paymentsMethods: PaymentsMethod
)
