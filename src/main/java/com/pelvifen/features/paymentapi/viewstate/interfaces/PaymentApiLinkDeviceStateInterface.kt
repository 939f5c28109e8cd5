/*
 * Declares how link-device view states are produced, so callers can depend on this contract rather
 * than on PaymentApiLinkDeviceStateCreator. Implementations expose a Context, which the shown
 * creator uses to read its error message.
 */
package com.pelvifen.features.paymentapi.viewstate.interfaces

import android.content.Context
import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiLinkDeviceState

interface PaymentApiLinkDeviceStateInterface {
    val context: Context

    fun createInitialState(): PaymentApiLinkDeviceState

    fun createLoadingState(serialNumber: String?): PaymentApiLinkDeviceState

    fun createNotLinkedState(): PaymentApiLinkDeviceState

    fun createLinkedState(serialNumber: String): PaymentApiLinkDeviceState

    fun createErrorState(serialNumber: String?, statusCode: Int): PaymentApiLinkDeviceState

    fun createResponseState(
        isLinked: Boolean,
        serialNumber: String?,
        linkDeviceResponse: LinkDeviceResponse
    ): PaymentApiLinkDeviceState

}
