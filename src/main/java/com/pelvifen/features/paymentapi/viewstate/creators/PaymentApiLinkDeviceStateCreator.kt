/*
 * Builds immutable PaymentApiLinkDeviceState values for each stage of linking a device: loading,
 * not linked, linked, failed and answered by the server. Each method returns a new state, and any
 * field it does not name keeps its data class default. The Context is used only to read the error
 * message string.
 */
package com.pelvifen.features.paymentapi.viewstate.creators

import android.content.Context
import com.pelvifen.R
import com.pelvifen.features.paymentapi.rest.models.response.LinkDeviceResponse
import com.pelvifen.features.paymentapi.viewstate.interfaces.PaymentApiLinkDeviceStateInterface
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiLinkDeviceState

class PaymentApiLinkDeviceStateCreator(
    override val context: Context
) :
    PaymentApiLinkDeviceStateInterface {
    /**
     * The starting state is a loading state with no serial number, so a screen opens with
     * isLoading true rather than showing the device as not linked.
     */
    override fun createInitialState(): PaymentApiLinkDeviceState = createLoadingState(null)
    override fun createLoadingState(serialNumber: String?): PaymentApiLinkDeviceState =
        PaymentApiLinkDeviceState(isLoading = true, serialNumber = serialNumber)

    override fun createNotLinkedState(): PaymentApiLinkDeviceState = PaymentApiLinkDeviceState()
    override fun createLinkedState(serialNumber: String): PaymentApiLinkDeviceState =
        PaymentApiLinkDeviceState(serialNumber = serialNumber, isLinked = true)

    /**
     * Builds a LinkDeviceResponse locally from a generic string resource, sets external_error to
     * false and stores the status code; isLinked and isLoading both stay false.
     */
    override fun createErrorState(
        serialNumber: String?,
        statusCode: Int
    ): PaymentApiLinkDeviceState =
        PaymentApiLinkDeviceState(
            serialNumber = serialNumber,
            linkDeviceResponse = LinkDeviceResponse(
                message = context.getString(R.string.unkwon_error),
                external_error = false,
                identifier_error_code = statusCode
            )
        )


    override fun createResponseState(
        isLinked: Boolean,
        serialNumber: String?,
        linkDeviceResponse: LinkDeviceResponse
    ): PaymentApiLinkDeviceState =
        PaymentApiLinkDeviceState(
            serialNumber = serialNumber,
            isLinked = isLinked,
            linkDeviceResponse = linkDeviceResponse
        )
}
