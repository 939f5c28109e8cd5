/*
 * Optional background, title and button colours for the feedback screen, all null after
 * construction or reset.
 */
package com.pelvifen.core.configs

class RateTheEstablishmentConfigs {

    var bgRateTheEstablishment: Int? = null
    var colorFeedbackTitles: Int? = null
    var colorFeedbackButton: Int? = null

    init {
        reset()
    }

    fun reset() {
        bgRateTheEstablishment = null
        colorFeedbackTitles = null
        colorFeedbackButton = null
    }
}
