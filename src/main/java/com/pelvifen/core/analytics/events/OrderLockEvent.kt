/*
 * Describes the order-lock analytics event, named from a string resource, with a single status
 * property; status is a public var, so a caller may change it between creation and tracking.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import org.json.JSONObject

class OrderLockEvent(
    private val context: Context,
    var status: StatusOrderLockEvent
) : Event {

    enum class StatusOrderLockEvent {
        STARTED, FINISHED
    }

    override fun getEventName(): String
        = context.getString(R.string.text_action_lock_order)

    override fun getProperties(): JSONObject
        {
            val properties = JSONObject()
            try {
                properties.put("status", status.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return properties
        }
}
