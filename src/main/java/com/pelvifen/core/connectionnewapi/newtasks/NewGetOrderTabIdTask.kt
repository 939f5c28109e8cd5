/*
 * Looks up a tab's ordered meals on the local server using a QR code. On success the response is
 * cast to `VisualizeBillResponse`, and its meal list and status are handed to the optional
 * listener. On error the listener receives an empty list with `VisualizeBillResponseStatus.NONE`,
 * so callers always get a list. The `doInBackground` method returns null and passes nothing to
 * `onPostExecute`.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.features.visualizebill.model.VisualizeBillResponse
import com.pelvifen.features.visualizebill.model.VisualizeBillResponseStatus

import org.json.JSONException
import org.json.JSONObject

class NewGetOrderTabIdTask(
    private val context: Context,
    qrcode: String,
    private val onGetOrderTableId: GetOrderTabIdListener?
) : AsyncTask<Void?, Void?, Void?>() {

    private var code: String = ""
    /**
     * Publicly readable. This task assigns it only in `error`, where it is reset to an empty list.
     */
    var waitersList: List<Waiters> = mutableListOf()

    init {
        code = qrcode
    }

    override fun doInBackground(vararg p0: Void?): Void? {
        callGetTabIdApiConn()
        return null
    }

    private fun callGetTabIdApiConn() {
        val params = JSONObject()
        try {
            // The body holds a single placeholder entry with an empty key and an empty value.
            params.put("", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ApiConn.getInstance()?.initApi(context)?.middlewareLocalServerAPI()?.connectionLocalServer()
            ?.getOrderTabId(
                code,
                params,
                object :
                    ResponseCallbackLocalServer<Any?> {
                    override fun success(responseCallBack: Any?) {
                        // With no listener, a success response is ignored entirely.
                        if (onGetOrderTableId != null) {
                            // The response must be a `VisualizeBillResponse`. Any other type
                            // throws a ClassCastException, and a null response passes the cast but
                            // fails at `!!`.
                            val response: VisualizeBillResponse? = responseCallBack as VisualizeBillResponse?
                            onGetOrderTableId.onOrderedTabId(response!!.orderedMealsList, response.status)
                        }
                    }

                    override fun error(error: String?) {
                        waitersList = ArrayList()
                        if (onGetOrderTableId != null) {
                            onGetOrderTableId.onOrderedTabId(
                                ArrayList(),
                                VisualizeBillResponseStatus.NONE
                            )
                        }
                    }
                }
            )
    }

    interface GetOrderTabIdListener {
        fun onOrderedTabId(
            orderedMealsList: List<OrderedMeals>,
            status: VisualizeBillResponseStatus?
        )
    }
}
