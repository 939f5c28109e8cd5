/*
 * Holds four nullable Int event and schedule color values; reset, also run at construction, sets
 * all four back to null.
 */
package com.pelvifen.core.configs

class ScheduleConfigs {
    var bgEvents: Int? = null
    var colorLinesEvents: Int? = null
    var colorScheduleTitles: Int? = null
    var colorScheduleDescriptions: Int? = null

    init {
        reset()
    }

    fun reset() {
        bgEvents = null
        colorLinesEvents = null
        colorScheduleTitles = null
        colorScheduleDescriptions = null
    }
}
