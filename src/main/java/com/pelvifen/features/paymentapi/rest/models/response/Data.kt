/*
 * Holds key and model strings plus a Value payload, nested in CheckDeviceLinkResponse.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class Data(
    val key: String,
    val model: String,
    val value: Value
)
