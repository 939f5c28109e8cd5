/*
 * Registers a table code with waiter credentials on the local server and saves the returned token.
 * doInBackground runs tableRegisterApiConn and returns 0 whatever the outcome. That method loads
 * the default SharedPreferences, builds a JSON body with table_code and waiter_credentials, and
 * posts it together with the table code. On a JSONObject success, the "jwt" value is saved under
 * preferences_auth_token_new_api and 200 is reported. On error, the error text is parsed as the
 * status.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.preference.PreferenceManager

import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer

import org.json.JSONException
import org.json.JSONObject

/**
 * Async task responsible for making HTTP request to register the table code
 * with the waiter credentials and store the returned auth token.
 */
class NewTableRegisterTask(private val context: Context, private val callbackStatus: TableRegisterCallbackStatus, code: String, private val credentialCode: String) : AsyncTask<Void?, Void?, Int?>() {

    /**
     * Set in tableRegisterApiConn before the request is made, so the success callback can write
     * the token to it.
     */
    private var prefs: SharedPreferences? = null

    private val tableCode: String = code

    override fun doInBackground(vararg params: Void?): Int? {
        tableRegisterApiConn()
        return 0
    }

    private fun tableRegisterApiConn() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val params = JSONObject()
        // If building the body fails, the exception is printed and the request is still sent with
        // whatever fields were added.
        try {
            params.put("table_code", tableCode)
            params.put("waiter_credentials", credentialCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val apiConn = ApiConn.getInstance()

        val initializedApiConn = apiConn?.initApi(context)

        initializedApiConn?.middlewareLocalServerAPI()?.connectionLocalServer()
                ?.postTableCodeRegister(tableCode, params, object : ResponseCallbackLocalServer<Any> {
                    override fun success(response: Any?) {
                        // A success whose response is not a JSONObject triggers no callback at
                        // all.
                        if (response is JSONObject) {

                            try {
                                // If "jwt" is absent, getString throws and no token is saved, yet
                                // 200 is still reported because that call follows the catch.
                                prefs?.edit()?.putString("preferences_auth_token_new_api", response.getString("jwt"))?.apply()
                            } catch (e : JSONException) {
                                e.printStackTrace()
                            }
                            callbackStatus.onTableRegistered(200)
                        }
                    }

                    // The error response carries the HTTP status code as text
                    override fun error(errorResponse: String?) {
                        // Error text such as "401" becomes 401; null or non-numeric text throws
                        // instead of reaching the callback.
                        callbackStatus.onTableRegistered(errorResponse!!.toInt())
                    }
                })

    }


    interface TableRegisterCallbackStatus {
        fun onTableRegistered(statusResult: Int?)
    }

}
