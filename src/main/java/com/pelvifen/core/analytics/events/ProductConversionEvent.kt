/*
 * Describes the product-conversion analytics event, which follows a product from start through
 * popup and cart steps to finish. On construction it reads the waiter from the stored tab and the
 * device number from the shared database access. Callers then set productName and origin before
 * getProperties writes everything to JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Tablets
import com.pelvifen.features.orders.OrderStorage
import org.json.JSONObject

class ProductConversionEvent(
    private val context: Context,
    private val status: StatusProductConversionEvent
) : Event {

    enum class StatusProductConversionEvent {
        START,
        CANCELED_POPUP,
        POPUP_FINISHED,
        CANCELED_CART,
        FINISH
    }

    enum class OriginProductConversionEvent {
        MENU, HARMONIZATION, ADVERTISEMENTS, MURAL, SEARCH
    }

    var productName: String? = null
    var origin: String? = null
    private var deviceId: String? = null
    private var waiterName: String? = null

    init {
        set()
    }

    fun set() {
        // This call sits outside the try, so an exception from getTab propagates out of the
        // constructor.
        val tab: Tab = OrderStorage.getTab(PelvifenStatics.databaseAccess)
        try {
            waiterName = tab.waiter.name
            val tablet: Tablets? = PelvifenStatics.databaseAccess?.tablet

            deviceId = tablet?.number

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getEventName(): String
        = context.getString(R.string.text_action_meal_conversion_action)

    override fun getProperties(): JSONObject
        {
            val properties = JSONObject()
            try {
                // JSONObject.put with a null value removes the key, so unset fields such as origin
                // or a missing tablet number are left out of the properties rather than sent as
                // null.
                properties.put("device_id", deviceId)
                properties.put("origin", origin)
                properties.put("product_name", productName)
                properties.put("status", status.name)
                properties.put("waiter_name", waiterName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return properties
        }
}
