/*
 * Fetches the meals ordered at the table stored in the current tab and hands them, with a status,
 * to an optional listener. doInBackground calls callGetTableIdApiConn, which reads the table from
 * OrderStorage through dba. With a table, it sends the table id as a string and an empty JSON body
 * through the ApiConn local-server chain. Without one, it reports an empty list and status NONE at
 * once. Results reach callers only through the listener, never through the task's return value.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.visualizebill.model.VisualizeBillResponse
import com.pelvifen.features.visualizebill.model.VisualizeBillResponseStatus

import org.json.JSONObject

/**
 * Async task responsible for making HTTP request to get orders placed at the
 * customer current table.
 */
class NewGetOrderTableIdTask(
        private val context: Context,
        private val onGetOrderTableId: GetOrderTableIdListener?,
        private val dba: DatabaseAccess) : AsyncTask<Void?, Void?, Void?>() {

    /**
     * Waiters list, reset to empty when the request fails or no table is set.
     */
    var waitersList: List<Waiters> = ArrayList()

    /**
     * Makes HTTP request asynchronously and runs in the AsyncTask thread.
     *
     * @return always **null**; the result goes to [onGetOrderTableId].
     */
    override fun doInBackground(vararg voids: Void?): Void? {
        callGetTableIdApiConn()
        return null
    }

    /**
     * The table is read from OrderStorage twice, once for the null check and once for the request.
     * If ApiConn.getInstance or initApi yields null, the safe calls skip the request and the
     * listener is never invoked.
     */
    private fun callGetTableIdApiConn() {
        val params = JSONObject()
        if (OrderStorage.getTab(dba).getTable() != null) {
            val apiConn = ApiConn.getInstance()
            val initializedApiConn = apiConn?.initApi(context)

            initializedApiConn?.middlewareLocalServerAPI()?.connectionLocalServer()
                    ?.getOrderTableId(OrderStorage.getTab(dba).getTable().toString(), params, object : ResponseCallbackLocalServer<Any> {
                        override fun success(response: Any?) {
                            if(onGetOrderTableId!=null){
                                // A success with a null response makes the !! below throw inside
                                // the callback, so the listener is not reached in that case.
                                val orderTableIdResponse = response as VisualizeBillResponse?
                                onGetOrderTableId.onOrderedTableId(orderTableIdResponse!!.orderedMealsList, orderTableIdResponse.status)
                            }
                        }

                        // The error path reports the same result as the no-table branch: an empty
                        // list with status NONE.
                        override fun error(errorResponse: String?) {
                            waitersList = ArrayList<Waiters>()
                            onGetOrderTableId?.onOrderedTableId(ArrayList(), VisualizeBillResponseStatus.NONE)
                        }
                    })
        } else {
            waitersList = ArrayList()
            onGetOrderTableId?.onOrderedTableId(ArrayList(), VisualizeBillResponseStatus.NONE)
        }
    }

    /**
     * Receives the ordered meals and the response status; on error or with no table set, the list
     * is empty and the status is NONE.
     */
    interface GetOrderTableIdListener {
        fun onOrderedTableId(orderedMealsList: List<OrderedMeals>, status: VisualizeBillResponseStatus?)
    }

}
