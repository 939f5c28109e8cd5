/*
 * Builds the analytics event for a tap on the payment options screen. The name is read from a
 * string resource through the Context. The properties are fixed per constructor status, so one
 * instance always reports the same pair of values.
 */
package com.pelvifen.core.analytics.events.payments

import android.content.Context

import com.pelvifen.R
import com.pelvifen.core.analytics.events.Event

import org.json.JSONObject

class PaymentsOptionsEvent(private val context: Context, private val status: StatusPaymentEvent) : Event {

    enum class StatusPaymentEvent {
        CLICK_MERCADO_PAGO, CLICK_WAITER, CLICK_BACK
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_payments_options)
    }

    override fun getProperties(): JSONObject {
        val properties = JSONObject()
        try {
            // Every branch writes checkout_action as 1 and a different action label. For example,
            // CLICK_BACK produces {"checkout_action":1,"action":"Voltar"}. Only the label tells
            // the three taps apart.
            when (status) {
                StatusPaymentEvent.CLICK_MERCADO_PAGO -> {
                    properties?.put("checkout_action", 1)
                    properties?.put("action", "Mercado Pago")
                }

                StatusPaymentEvent.CLICK_WAITER -> {
                    properties?.put("checkout_action", 1)
                    properties?.put("action", "Chamar gar\u00e7om")
                }

                StatusPaymentEvent.CLICK_BACK -> {
                    properties?.put("checkout_action", 1)
                    properties?.put("action", "Voltar")
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return properties
    }
}
