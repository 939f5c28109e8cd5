/*
 * Requests an order identifier from the local server with empty parameters. A String response is
 * saved under "preferences_key_identifier_new_api" and reported as 200. Any other response type,
 * or an error, is reported as 404. The value returned from `doInBackground` is always 0, so the
 * real outcome arrives only through `GetIdentifierCallbackStatus`.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.preference.PreferenceManager

import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer

import org.json.JSONObject

class NewGetIdentifierTask(
    private val context: Context?,
    private val callbackStatus: GetIdentifierCallbackStatus
) : AsyncTask<Void, Void, Int>() {

    private var prefs: SharedPreferences? = null

    override fun doInBackground(vararg p: Void?): Int? {
        callGetIdentifierApiConn()
        // A constant 0 that does not depend on whether the request succeeded.
        return 0
    }

    private fun callGetIdentifierApiConn() {

        // A null context still reaches the safe calls below, which are written with `?.`.
        prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val params = JSONObject()

        ApiConn.getInstance()?.initApi(context)?.middlewareLocalServerAPI()?.connectionLocalServer()
            ?.getOrderIdentifier(
                params,
                object : ResponseCallbackLocalServer<Any?> {
                    override fun success(responseCallBack: Any?) {
                        if (responseCallBack is String) {
                            prefs?.edit()?.putString(
                                "preferences_key_identifier_new_api",
                                responseCallBack.toString()
                            )?.apply()
                            // Reads the stored identifier back but discards the result.
                            prefs?.getString(
                                "preferences_key_identifier_new_api",
                                ""
                            )
                            callbackStatus.onGetIdentifier(200)
                        } else {
                            callbackStatus.onGetIdentifier(404)

                        }
                    }

                    override fun error(errorResponse: String?) {
                        callbackStatus.onGetIdentifier(404)

                    }
                }
            )

    }

    /**
     * Receives 200 on success, and 404 for a non-String response or an error.
     */
    interface GetIdentifierCallbackStatus {
        fun onGetIdentifier(statusResult: Int?)
    }
}
