/*
 * Builds the tracking payload for a CRE event whose status is SUCCESS or ERROR. Device, network,
 * app version, table and waiter data are captured once in the constructor from the current tab in
 * OrderStorage. Error text and cart figures are set afterwards through the setters, before the
 * event is handed to the tracker. getProperties turns all fields into a fresh JSONObject on each
 * call.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connection.CheckConnectivity
import com.pelvifen.features.orders.OrderStorage
import org.json.JSONObject

class CREEvent(private val context: Context, private val status: CREEventStatus) : Event {
    enum class CREEventStatus {
        SUCCESS,
        ERROR
    }

    private var appVersion: String? = null
    private var deviceType: String? = null
    private var hasChoices = false
    private var hasCombo = false
    private var internetAccess = false
    private var deviceId: String? = null
    private var errorMessage: String? = null
    private var tableNumber = 0
    private var totalQuantity = 0F
    private var totalValue = 0.0
    private var waiterName: String? = null
    private var wifiSignal = 0
    private var wifiSSID: String? = null

    init {
        set()
    }

    private fun set() {
        // The tab is fetched outside the try, so a failure here escapes the constructor.
        val tab = OrderStorage.getTab(PelvifenStatics.databaseAccess)

        // All steps share one try, so the first one that throws leaves every later field at its
        // default. For example, a failing package lookup leaves tableNumber at 0 and waiterName
        // null.
        try {
            deviceId = PelvifenStatics.databaseAccess?.getTablet()?.number
            deviceType = "tablet"
            // Looks up the package "com.pelvifen", not context.packageName.
            appVersion = context.packageManager.getPackageInfo("com.pelvifen", 0).versionName
            tableNumber = tab.table.toInt()
            wifiSSID = CheckConnectivity.getNetworkName(context)
            wifiSignal = CheckConnectivity.getSignalIntensity(context)
            internetAccess = CheckConnectivity.isInternetAccess(context)
            waiterName = tab.waiter.name
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun setError(error: String?) {
        errorMessage = error
    }

    fun setHasCombo(hasCombo: Boolean) {
        this.hasCombo = hasCombo
    }

    fun setHasChoices(hasChoices: Boolean) {
        this.hasChoices = hasChoices
    }

    fun setTotalValue(totalValue: Double) {
        this.totalValue = totalValue
    }

    fun setTotalQuantity(totalQuantity: Float) {
        this.totalQuantity = totalQuantity
    }

    override fun getEventName(): String {
        return context.getString(R.string.text_action_cre)
    }

    /**
     * A null field is left out of the JSON, because org.json removes a key put with null. A NaN or
     * infinite totalValue makes put throw, and the catch then returns the object without
     * total_value or any key after it.
     */
    override fun getProperties(): JSONObject {
        val setProperties = JSONObject()

        try {
            setProperties.put("app_version", appVersion)
            setProperties.put("device_id", deviceId)
            setProperties.put("device_type", deviceType)
            setProperties.put("has_choices", hasChoices)
            setProperties.put("has_combo", hasCombo)
            setProperties.put("internet_access", internetAccess)
            setProperties.put("error_message", errorMessage)
            setProperties.put("status", status.name)
            setProperties.put("table_number", tableNumber)
            setProperties.put("total_quantity", totalQuantity)
            setProperties.put("total_value", totalValue)
            setProperties.put("waiter_name", waiterName)
            setProperties.put("wifi_signal", wifiSignal)
            setProperties.put("wifi_ssid", wifiSSID)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return setProperties
    }
}
