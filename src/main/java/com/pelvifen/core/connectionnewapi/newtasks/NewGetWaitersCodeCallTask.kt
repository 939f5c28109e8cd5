/*
 * Asks the local server to call a waiter to the table of the current tab, and reports an
 * HTTP-style status to the callback. doInBackground runs callGetWaitersApiConn and returns 0
 * whatever the outcome. The table comes from OrderStorage through the shared
 * PelvifenStatics.databaseAccess and is sent as a string with an empty JSON body. Success is
 * reported as 200, and an error reports its text converted to an int.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.features.orders.OrderStorage

import org.json.JSONObject

/**
 * Async task responsible for making HTTP request call a waiter at the current
 * customer table.
 */
class NewGetWaitersCodeCallTask(
        private val context: Context, private val callbackStatus: CallWaiterCallbackStatus) : AsyncTask<Void?, Void?, Int?>() {

    override fun doInBackground(vararg params: Void?): Int? {
        callGetWaitersApiConn()
        return 0
    }

    private fun callGetWaitersApiConn() {
        val params = JSONObject()
        val apiConn = ApiConn.getInstance()
        val initializedApiConn = apiConn?.initApi(context)

        // If ApiConn or its initialized instance is null, no request is sent and callbackStatus is
        // never called.
        initializedApiConn?.middlewareLocalServerAPI()?.connectionLocalServer()
                ?.getWaiterCodeCall(OrderStorage.getTab(PelvifenStatics.databaseAccess).table.toString(), params,
                        object : ResponseCallbackLocalServer<Any> {
                            override fun success(response: Any?) {
                                callbackStatus.onWaiterCalled(200)
                            }

                            // The error response carries the HTTP status code as text
                            override fun error(errorResponse: String?) {
                                // Error text such as "503" becomes 503; null or non-numeric text
                                // throws here instead of reaching the callback.
                                callbackStatus.onWaiterCalled(errorResponse!!.toInt())
                            }
                        })

    }

    interface CallWaiterCallbackStatus {
        fun onWaiterCalled(statusResult: Int?)
    }
}
