/*
 * Reports a countdown status. status is a public var read each time getProperties runs, so one
 * instance can be reused for STARTED and then CANCELED or DONE by changing it between tracker
 * calls.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import org.json.JSONObject

class CountdownEvent(private val context: Context, var status: StatusCountdownEvent) : Event{
    enum class StatusCountdownEvent {
        STARTED,
        CANCELED,
        DONE
    }
    override fun getEventName(): String {
        return context.getString(R.string.text_action_countdown)
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            try {
                put("status", status.name)
            }
            catch(exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
