/*
 * Describes the table-registration reliability event, reporting success or error together with
 * device, app-version and network details. The constructor captures those details once through
 * set(). errorMessage, tableNumber and waiterName are public and are filled in by callers before
 * tracking, as TREEventUtils does. getProperties then writes all ten fields to JSON.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connection.CheckConnectivity
import org.json.JSONObject

class TREEvent(
    private val context: Context,
    private val status: TREEventStatus
) : Event {

    enum class TREEventStatus {
        SUCCESS, ERROR
    }

    /**
     * Evaluated before the init block because initializers run in declaration order; a null
     * databaseAccess throws here, outside set()'s try, and aborts construction.
     */
    private val dba: DatabaseAccess = PelvifenStatics.databaseAccess!!
    private var deviceId: String? = null
    private var deviceType: String? = null
    private var appVersion: String? = null
    private var wifiSSID: String? = null
    private var wifiSignal: Int = 0
    private var internetAccess: Boolean = false
    var errorMessage: String? = null
    var tableNumber: Int = 0
    var waiterName: String? = null

    init {
        set()
    }

    private fun set() {
        try {
            // Steps run in order, so if one throws the later fields keep their defaults; for
            // example a failing tablet lookup leaves appVersion null, wifiSignal 0 and
            // internetAccess false.
            this.deviceId = dba.tablet.number
            // Fixed value; this class assigns no other device type.
            this.deviceType = "tablet"
            this.appVersion = context.packageManager.getPackageInfo(
                "com.pelvifen",
                0
            )
                .versionName
            this.wifiSSID = CheckConnectivity.getNetworkName(context)
            this.wifiSignal = CheckConnectivity.getSignalIntensity(context)
            this.internetAccess = CheckConnectivity.isInternetAccess(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getEventName(): String
        = context.getString(R.string.text_action_table_registration_reliability)

    override fun getProperties(): JSONObject
        {
            val properties = JSONObject()
            try {
                properties.put("app_version", this.appVersion)
                properties.put("device_id", this.deviceId)
                properties.put("device_type", this.deviceType)
                properties.put("internet_access", this.internetAccess)
                properties.put("error_message", this.errorMessage)
                properties.put("status", this.status.name)
                properties.put("table_number", this.tableNumber)
                properties.put("waiter_name", this.waiterName)
                properties.put("wifi_signal", this.wifiSignal)
                properties.put("wifi_ssid", this.wifiSSID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return properties
        }
}
