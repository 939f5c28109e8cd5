/*
 * Link result: a message, with external_error and identifier_error_code both nullable.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class LinkDeviceResponse(
    val message: String,
    val external_error: Boolean?,
    val identifier_error_code: Int?,
)
