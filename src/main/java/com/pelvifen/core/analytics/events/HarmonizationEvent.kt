/*
 * Reports a product suggestion with status SUGGESTED, ACCEPTED or DECLINED, plus the origin
 * product, suggested product and price name set through setters before tracking. Keys are sent
 * exactly as written, two of them in camelCase unlike the rest, and any field left null is dropped
 * from the JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import org.json.JSONObject

class HarmonizationEvent(private val context: Context, private val status: StatusHarmonizationEvent): Event {
    enum class StatusHarmonizationEvent {
        SUGGESTED,
        ACCEPTED,
        DECLINED
    }

    private var originProduct: String? = null
    private var suggestedPriceName: String? = null
    private var suggestedProduct: String? = null

    fun setOriginProduct(originProduct: String?) {
        this.originProduct = originProduct
    }

    fun setSuggestedProduct(suggestedProduct: String?) {
        this.suggestedProduct = suggestedProduct
    }

    fun setSuggestedPriceName(suggestedPriceName: String?) {
        this.suggestedPriceName = suggestedPriceName
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_harmonization).toString()
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            try {
                put("origin_product", originProduct)
                put("status", status.name)
                put("suggestedPriceName", suggestedPriceName)
                put("suggestedProduct", suggestedProduct)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
