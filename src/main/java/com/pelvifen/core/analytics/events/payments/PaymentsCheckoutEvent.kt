/*
 * Builds the checkout analytics event. Its name comes from a string resource read through the
 * given Context. Its properties hold the status enum's name plus four optional bill fields that
 * the caller assigns after construction and before getProperties is called.
 */
package com.pelvifen.core.analytics.events.payments

import android.content.Context

import com.pelvifen.R
import com.pelvifen.core.analytics.events.Event

import org.json.JSONObject

class PaymentsCheckoutEvent(private val context: Context, private val status: StatusPaymentEvent) : Event {

    var billId: String? = null
    var amountPaid: Float? = null
    var billTotalValue: Float? = null
    var errorMessage: String? = null

    enum class StatusPaymentEvent {
        SUCCESS, ERROR
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_payments_checkout)
    }

    override fun getProperties(): JSONObject {
        val properties = JSONObject()
        // With org.json, putting a null value removes the key, so unset fields are left out. A NaN
        // or infinite Float makes put throw; the catch prints it and returns whatever was put
        // before that point.
        try {
            properties?.put("status", status.name)
            properties?.put("bill_id", billId)
            properties?.put("amount_paid", amountPaid)
            properties?.put("bill_total_value", billTotalValue)
            properties?.put("error_message", errorMessage)


        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return properties
    }
}
