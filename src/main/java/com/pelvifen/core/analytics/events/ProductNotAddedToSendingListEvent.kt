/*
 * Describes the analytics event for a product that was not added to the sending list. The
 * constructor takes a one-time snapshot of establishment, app version, connectivity, Wi-Fi and
 * operation mode. Callers set location and productType afterwards, and getProperties emits all
 * eight fields. Because the snapshot is taken at construction, the event reflects the state when
 * it was built, not when it is tracked.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connection.CheckConnectivity
import com.pelvifen.R
import org.json.JSONObject

class ProductNotAddedToSendingListEvent(
    private val context: Context
) : Event {

    var location: String? = null
    var productType: String? = null
    private var establishmentId: Int? = null
    private var appVersion: String? = null
    private var internetAccess: Boolean = false
    private var wifiSsid: String? = null
    private var wifiSignal: Int = 0
    private var operationMode: String? = null

    /**
     * Runs after the field initializers above, so the values set here are not reset; moving this
     * block above the fields would let their initializers overwrite them.
     */
    init {
        setProperties()
    }

    override fun getEventName(): String
        = context.getString(R.string.text_action_product_not_added_to_sending_list)

    override fun getProperties(): JSONObject
        {
            val properties = JSONObject()

            // Null values such as an unknown establishment or an unset location drop their key,
            // since JSONObject.put removes a mapping when given null.
            properties.put("establishment_id", this.establishmentId)
            properties.put("app_version", this.appVersion)
            properties.put("internet_access", this.internetAccess)
            properties.put("wifi_ssid", this.wifiSsid)
            properties.put("wifi_signal", this.wifiSignal)
            properties.put("operation_mode", this.operationMode)
            properties.put("location", this.location)
            properties.put("product_type", this.productType)

            return properties
        }

    /**
     * There is no try here, so a NameNotFoundException for the fixed "com.pelvifen" package, or a
     * null sessionPreferences hitting !!, throws out of the constructor.
     */
    private fun setProperties() {
        this.establishmentId = PelvifenStatics.databaseAccess?.establishmentId
        this.appVersion = context.packageManager.getPackageInfo(
            "com.pelvifen",
            0
        ).versionName
        this.internetAccess = CheckConnectivity.isInternetAccess(context)
        this.operationMode = PelvifenStatics.sessionPreferences!!.setupModeAsString()
        this.wifiSsid = CheckConnectivity.getNetworkName(context)
        this.wifiSignal = CheckConnectivity.getSignalIntensity(context)
    }
}
