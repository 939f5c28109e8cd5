/*
 * Describes the table-registration lock analytics event: its name is read from a string resource
 * and its only property is the started or finished status.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import org.json.JSONObject

class LockingTableRegisterEvent(
    private val context: Context,
    private val status: StatusLockingTableRegisterEvent
) : Event {

    enum class StatusLockingTableRegisterEvent {
        STARTED,
        FINISHED
    }

    override fun getEventName(): String
        = context.getString(R.string.text_action_table_registration_lock)

    override fun getProperties(): JSONObject
        {
            val properties = JSONObject()
            try {
                // The constant's name is sent as is, so renaming a constant changes the reported
                // value.
                properties.put("status", status.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return properties
        }
}
