/*
 * Device-link check result: an optional data payload, an external_error flag and a message.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class CheckDeviceLinkResponse(
    val data: Data?,
    val external_error: Boolean,
    val message: String
)
