/*
 * Builds the bill-screen analytics event, with its name taken from a string resource. The status
 * passed at construction chooses which single flag property is sent.
 */
package com.pelvifen.core.analytics.events.payments

import android.content.Context

import com.pelvifen.R
import com.pelvifen.core.analytics.events.Event

import org.json.JSONObject

class PaymentsVisualizeBillEvent(private val context: Context, private val status: StatusPaymentEvent) : Event {

    enum class StatusPaymentEvent {
        OPEN_VISUALIZE_BILL, CLICK_PAYMENTS
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_payments_visualize_bill)
    }

    override fun getProperties(): JSONObject {
        val properties = JSONObject()
        try {
            // Exactly one key is set to 1, and the other is absent rather than 0.
            // OPEN_VISUALIZE_BILL gives {"view_bill":1}, while CLICK_PAYMENTS gives
            // {"pay_button_click":1}.
            when (status) {
                StatusPaymentEvent.OPEN_VISUALIZE_BILL -> {
                    properties?.put("view_bill", 1)
                }

                StatusPaymentEvent.CLICK_PAYMENTS -> {
                    properties?.put("pay_button_click", 1)
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return properties
    }
}
