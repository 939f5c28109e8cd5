/*
 * Analytics event whose name is a fixed companion constant and whose properties are always a new
 * empty JSONObject, so only the name carries information.
 */
package com.pelvifen.core.analytics.events.payments

import com.pelvifen.core.analytics.events.Event

import org.json.JSONObject

class PaymentConfirmationWithPixEvent : Event {

    companion object {
        private const val EVENT_NAME_PAYMENT_CONFIRMATION_WITH_PIX = "v0_pix_ja_paguei"
    }

    override fun getEventName(): String {
        return EVENT_NAME_PAYMENT_CONFIRMATION_WITH_PIX
    }

    override fun getProperties(): JSONObject {
        return JSONObject()
    }

}
