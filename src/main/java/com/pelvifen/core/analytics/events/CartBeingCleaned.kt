/*
 * Captures establishment, app version, connectivity and operation mode once, when the event is
 * created, and adds a caller-set location when properties are built. Nothing in the constructor is
 * guarded, so a failed lookup of the "com.pelvifen" package or null session preferences makes
 * construction throw. Fields that are still null, such as an unset location or establishment id,
 * are dropped from the JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connection.CheckConnectivity
import org.json.JSONObject

class CartBeingCleaned(private val context: Context): Event {

    private var establishmentId: Int? = null

    private var appVersion: String? = null

    private var internetAccess: Boolean = false

    private var wifiSsid: String? = null

    private var wifiSignal: Int? = null

    private var operationMode: String? = null

    /**
     * Read only when getProperties runs, so it must be set before the event is passed to the
     * tracker.
     */
    var location: String? = null

    init {
        setProperties()
    }

    private fun setProperties() {
        establishmentId = PelvifenStatics.databaseAccess?.getEstablishmentId()
        appVersion = context.packageManager.getPackageInfo("com.pelvifen", 0).versionName
        internetAccess = CheckConnectivity.isInternetAccess(context)
        operationMode = PelvifenStatics.sessionPreferences!!.setupModeAsString()
        wifiSsid = CheckConnectivity.getNetworkName(context)
        wifiSignal = CheckConnectivity.getSignalIntensity(context)
    }
    override fun getEventName(): String {
        return context.getString(R.string.text_action_cart_being_cleaned).toString()
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            put("establishment_id", establishmentId)
            put("app_version", appVersion)
            put("internet_access", internetAccess)
            put("wifi_ssid", wifiSsid)
            put("wifi_signal", wifiSignal)
            put("operation_mode", operationMode)
            put("location", location)
        }
    }
}
