/*
 * Contract for tracked events: a name plus JSON properties, both read by
 * PelvifenTracker.trackEvent.
 */
package com.pelvifen.core.analytics.events

import org.json.JSONObject

interface Event {
    fun getEventName(): String

    fun getProperties(): JSONObject
}
