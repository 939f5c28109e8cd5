/*
 * Wraps any caller-given name as an event whose properties are always {"value": 1}; Firebase
 * receives that value as the string "1".
 */
package com.pelvifen.core.analytics.events

import org.json.JSONObject

class GenericTextEvent(private val genericEventName: String): Event {
    override fun getEventName(): String {
        return genericEventName
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            try {
                put("value", 1)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
