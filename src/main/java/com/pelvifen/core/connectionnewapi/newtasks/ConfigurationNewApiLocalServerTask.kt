/*
 * Runs a three-step setup for the local server on a background thread. First it saves the local
 * server base URL in the default shared preferences. Then it posts a device-authentication request
 * and stores the returned token. Last, it starts a separate identifier task. Every step reads or
 * writes the same `prefs` instance, so it must be assigned first. Outcomes are reported through
 * the contract's success and error methods. The Boolean result is `stepsSuccess`, which only the
 * authentication callbacks set.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.text.format.Formatter

import br.com.pelvifen.web.api.builders.UrlRequestBuilder

import com.lanlelor.DatabaseAccess
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ConfigurationNewApiLocalServerContract
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.features.base.feature.BaseConstants

import org.json.JSONException
import org.json.JSONObject

class ConfigurationNewApiLocalServerTask(
    private val callback: ConfigurationNewApiLocalServerContract
) : AsyncTask<Void, Void, Boolean>() {

    private var prefs: SharedPreferences? = null

    override fun doInBackground(vararg p: Void?): Boolean? {
        // Must run before `configIpLocalServerURL`, which dereferences `prefs` with `!!`.
        prefs = PreferenceManager.getDefaultSharedPreferences(callback.getMContext())
        configIpLocalServerURL()
        getTokenAuthorization()
        getIdentifier()
        // Returns the shared flag as it stands at this moment, so it reflects this run's
        // authentication only if the callbacks have already fired.
        return stepsSuccess
    }

    private fun getTokenAuthorization() {
        val wifiManager =
            callback.getMContext()!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ipAddress: String = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)

        var pInfo: PackageInfo? = null
        try {
            pInfo = callback.getMContext()!!.packageManager.getPackageInfo(
                BaseConstants.PACKAGE_APP_PELVIFEN,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val params = JSONObject()
        try {
            // A null `databaseAccess` or `tablet` yields null here rather than "". The value stays
            // "" only if the lookup throws. `JSONObject.put` with a null value removes the key, so
            // "number" is then left out of the request.
            var seatNumber: String? = ""
            try {
                seatNumber = PelvifenStatics.databaseAccess?.tablet?.number
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            params.put("ip", ipAddress)
            params.put("mac_address", Configs.getMac())
            params.put("mode", "development")
            params.put("number", seatNumber)
            params.put("type", "cd")
            params.put("version", pInfo!!.versionName)
            // Both "version" and "version_control" carry the same `versionName`.
            params.put("version_control", pInfo.versionName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // If any link in this safe-call chain returns null, no request is sent, no callback fires
        // and `stepsSuccess` keeps its previous value.
        ApiConn.getInstance()?.initApi(callback.getMContext())?.middlewareLocalServerAPI()
            ?.connectionLocalServer()?.postDeviceAuthentication(
                params,
                object : ResponseCallbackLocalServer<Any?> {
                    override fun success(responseCallBack: Any?) {

                        // Only a `JSONObject` response counts as success. Any other type neither
                        // sets the flag nor notifies the contract.
                        if (responseCallBack is JSONObject) {
                            stepsSuccess = true

                            // A missing "jwt" key makes `getString` throw, and the exception is
                            // caught. In that case the flag is already true and success is still
                            // reported, but no token is saved.
                            try {
                                prefs!!.edit().putString(
                                    "preferences_auth_device_token_new_api",
                                    responseCallBack.getString("jwt")
                                ).apply()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            callback.successConfigurationNewApi()
                        }
                    }

                    // Clears any stored token to an empty string before reporting the error.
                    override fun error(errorResponse: String?) {
                        prefs!!.edit()
                            .putString("preferences_auth_device_token_new_api", "").apply()
                        callback.errorConfigurationNewApi()
                        stepsSuccess = false
                    }
                }
            )
    }

    /**
     * The identifier task reports its status to an empty callback, so its outcome does not affect
     * this task's result.
     */
    private fun getIdentifier() {
        val getIdentifierTask = NewGetIdentifierTask(
            callback.getMContext(),
            object : NewGetIdentifierTask.GetIdentifierCallbackStatus {

                override fun onGetIdentifier(statusResult: Int?) {

                }
            }
        )

        getIdentifierTask.execute()
    }

    private fun configIpLocalServerURL() {
        // Throws if the shared database access is not set, which aborts `doInBackground` before
        // authentication runs.
        val dba: DatabaseAccess = PelvifenStatics.databaseAccess!!

        Configs.refreshIpLocal(dba)
        UrlRequestBuilder.localIp = Configs.getIpLocal(dba)
        UrlRequestBuilder.serverPort = Configs.getLocalServerPort(dba)

        prefs!!.edit().putString(
            "preferences_key_url_localserver_new_api",
            "http://" +
                    UrlRequestBuilder.localIp + ":" +
                    UrlRequestBuilder.serverPort + "/api"
        ).apply()
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and carries over
         * between runs.
         */
        private var stepsSuccess = false
    }
}
