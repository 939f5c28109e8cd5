/*
 * Reports the time taken to load the menu, sent unchanged under "time_in_seconds", along with the
 * app version, internet access and Wi-Fi signal read in the constructor. A failing lookup of the
 * "com.pelvifen" package info makes construction throw, and a null Wi-Fi signal is omitted from
 * the JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.R
import com.pelvifen.core.connection.CheckConnectivity
import org.json.JSONObject

class LoadMenuTimeEvent(private val context: Context, private val time: Long): Event {

    private var appVersion: String? = null

    private var internetAccess: Boolean = false

    private var wifiSignal: Int? = null

    init {
        setProperties()
    }

    private fun setProperties() {
        appVersion = context.packageManager.getPackageInfo("com.pelvifen", 0).versionName
        internetAccess = CheckConnectivity.isInternetAccess(context)
        wifiSignal = CheckConnectivity.getSignalIntensity(context)
    }
    override fun getEventName(): String {
       return context.getString(R.string.load_menu_time).toString()
    }

    override fun getProperties(): JSONObject {
        return JSONObject().apply {
            put("time_in_seconds", time)
            put("app_version", appVersion)
            put("internet_access", internetAccess)
            put("wifi_signal", wifiSignal)
        }
    }
}
