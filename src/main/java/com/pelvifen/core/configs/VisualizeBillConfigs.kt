/*
 * Holds bill-screen settings: two colors, service-tax and partial-payment flags, store, collector
 * and access-token strings, several URLs, an API key, identification and takeaway modes, and a
 * conclusion image and message. Every field is nullable and starts null.
 */
package com.pelvifen.core.configs

class VisualizeBillConfigs {
    var colorVisualizeBillStrong: Int? = null
    var colorVisualizeBillLight: Int? = null
    var hasServiceTax: Boolean? = null
    var mpStoreId: String? = null
    var mpCollectorId: String? = null
    var mpAccessToken: String? = null
    private var cloudUrl: String? = null
    var webSocketUrl: String? = null
    var webHookUrl: String? = null
    var xapiKey: String? = null
    var splashBackgroundUrl: String? = null
    var identificationMode: String? = null
    var conclusionImageUrl: String? = null
    var conclusionMessage: String? = null
    var takeawayMode: String? = null
    var hasPartialPayment: Boolean? = null

    init {
        reset()
    }

    /**
     * Clears all sixteen fields, including the private cloudUrl, so a reused instance matches a
     * new one.
     */
    fun reset() {
        colorVisualizeBillStrong = null
        colorVisualizeBillLight = null
        hasServiceTax = null
        mpStoreId = null
        mpCollectorId = null
        mpAccessToken = null
        webSocketUrl = null
        webHookUrl = null
        identificationMode = null
        takeawayMode = null
        splashBackgroundUrl = null
        cloudUrl = null
        xapiKey = null
        conclusionImageUrl = null
        conclusionMessage = null
        hasPartialPayment = null
    }
}
