/*
 * Sends a close request for the given tab and table codes, with a placeholder parameter object.
 * Any successful response is reported as `onTabClosed(200)` without inspecting its content. An
 * error string is parsed as an integer and passed to `onTabError`. The value returned from
 * `doInBackground` is always 0.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer

import org.json.JSONException
import org.json.JSONObject

class NewGetOrderTabIdCloseTask(
    private val context: Context,
    tabCode: String,
    tableCode: String,
    private val callbackStatus: OrderTabCloseCallbackStatus
) : AsyncTask<Void, Void, Int>() {

    private var tabCode: String = ""
    private var tableCode: String = ""

    /**
     * Copies the constructor codes into the mutable fields that the request uses.
     */
    init {
        this.tabCode = tabCode
        this.tableCode = tableCode
    }

    override fun doInBackground(vararg p: Void?): Int? {
        tabCloseApiConn()
        return 0
    }

    private fun tabCloseApiConn() {
        val params = JSONObject()
        try {
            // The body holds a single placeholder entry whose key is a space and whose value is
            // empty.
            params.put(" ", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ApiConn.getInstance()?.initApi(context)?.middlewareLocalServerAPI()?.connectionLocalServer()
            ?.getOrderTabIdClose(
                tabCode, tableCode,
                params,
                object : ResponseCallbackLocalServer<Any?> {
                    override fun success(responseCallBack: Any?) {
                        callbackStatus.onTabClosed(200)
                    }

                    override fun error(stringError: String?) {
                        // The error string must be a numeric status. Null throws a
                        // NullPointerException, and non-numeric text throws a
                        // NumberFormatException, inside this callback.
                        callbackStatus.onTabError(stringError!!.toInt())
                    }
                }
            )
    }

    interface OrderTabCloseCallbackStatus {
        fun onTabClosed(statusResult: Int?)
        fun onTabError(error: Int?)
    }
}
