/*
 * Closes the current table on the local server. The table code comes from the tab that
 * `OrderStorage` holds in the shared database access. On success it reports a status taken from
 * the response, which defaults to 200. On error it parses the error string as an integer for
 * `onTableError`. The value returned from `doInBackground` is always 0.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.lanlelor.DatabaseAccess
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.features.orders.OrderStorage

import org.json.JSONException
import org.json.JSONObject

class NewGetOrderTableIdCloseTask(
    private val context: Context,
    private val callbackStatus: OrderTableCloseCallbackStatus
) : AsyncTask<Void, Void, Int>() {

    private var dba: DatabaseAccess? = null

    override fun doInBackground(vararg p: Void?): Int? {
        // Must be assigned before the request is built, because `OrderStorage.getTab(dba)` reads
        // it.
        dba = PelvifenStatics.databaseAccess
        tableCloseApiConn()
        return 0
    }

    private fun tableCloseApiConn() {

        val params = JSONObject()
        try {
            params.put(" ", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ApiConn.getInstance()?.initApi(context)?.middlewareLocalServerAPI()?.connectionLocalServer()
            ?.getOrderTableIdClose(
                OrderStorage.getTab(dba).table.toString(),
                params,
                object : ResponseCallbackLocalServer<Any?> {
                    override fun success(responseCallBack: Any?) {
                        // Defaults to 200. An Int response replaces it, so 204 is reported as 204.
                        // A `JSONObject` response fails the cast and leaves 200.
                        var status = 200

                        try {
                            status = responseCallBack as Int
                        } catch (e: Exception) {
                            // Not a status code: keep the default
                        }

                        callbackStatus.onTableClosed(status)
                    }

                    override fun error(error: String?) {
                        // Like the tab-close task, this expects a numeric error string. Null or
                        // non-numeric text throws inside the callback.
                        callbackStatus.onTableError(error!!.toInt())
                    }
                }
            )
    }

    interface OrderTableCloseCallbackStatus {
        fun onTableClosed(statusResult: Int?)
        fun onTableError(error: Int?)
    }
}
