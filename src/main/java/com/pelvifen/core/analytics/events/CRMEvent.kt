/*
 * Holds the properties of a CRM event: a status fixed at construction, plus a percent and survey
 * id set through setters before tracking. Percent stays 0 when never set, and a null survey id is
 * omitted from the JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import org.json.JSONObject

class CRMEvent(private val context: Context, private val status: StatusCRMEvent): Event {
    enum class StatusCRMEvent {
        STARTED,
        CANCELED,
        FINISHED
    }

    private var percent = 0
    private var surveyId: String? = null

    fun setPercent(percent: Int) {
        this.percent = percent
    }

    fun setSurveyId(surveyId: String?) {
        this.surveyId = surveyId
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_crm)
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            try {
                put("percent", percent)
                put("status", status.name)
                put("survey_id", surveyId)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
