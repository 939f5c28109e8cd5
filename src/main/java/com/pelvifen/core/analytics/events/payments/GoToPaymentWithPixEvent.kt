/*
 * Analytics event with a fixed name from its companion constant and an empty property object, so
 * only the event name gets reported.
 */
package com.pelvifen.core.analytics.events.payments

import com.pelvifen.core.analytics.events.Event

import org.json.JSONObject

class GoToPaymentWithPixEvent : Event {

    companion object {
        private const val EVENT_NAME_GO_TO_PAYMENT_WITH_PIX = "v0_pix_pagar_agora"
    }

    override fun getEventName(): String {
        return EVENT_NAME_GO_TO_PAYMENT_WITH_PIX
    }

    override fun getProperties(): JSONObject {
        return JSONObject()
    }

}
