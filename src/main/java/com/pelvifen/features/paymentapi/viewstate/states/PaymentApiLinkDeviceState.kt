/*
 * Immutable snapshot of the link-device screen; the defaults describe an idle, unlinked device
 * with no serial number or server response.
 */
package com.pelvifen.features.paymentapi.viewstate.states

import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse

data class PaymentApiLinkDeviceState(
    val isLoading: Boolean = false,
    val serialNumber: String? = null,
    val isLinked: Boolean = false,
    val linkDeviceResponse: LinkDeviceResponse? = null,
)
