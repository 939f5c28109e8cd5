/*
 * Body for linking a device, carrying only the POS serial number.
 */
package com.pelvifen.features.paymentapi.rest.models.request

data class LinkDeviceRequest(
    val posSerialNumber: String
)
