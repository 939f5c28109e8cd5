/*
 * Fetches the workplace's waiters from the local server and passes a non-empty list to an optional
 * listener. doInBackground wraps callGetWaitersApiConn so that any exception becomes a null
 * result. The success callback parses the "waiters" JSON array with Gson into the shared
 * waitersList field, which the method also returns. The error callback stores and reports an empty
 * list.
 */
package com.pelvifen.core.connectionnewapi.newtasks

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvifen.core.connectionnewapi.ApiConn
import com.pelvifen.core.connectionnewapi.ResponseCallbackLocalServer
import com.pelvifen.core.listeners.GetWaitersListener
import com.pelvifen.lanlelor.domain.Waiters

import org.json.JSONException
import org.json.JSONObject

/**
 * Async task responsible for making HTTP request to get waiters from workplace
 * and return to specific callbacks handler to be used in other screens.
 */
class NewGetWaitersTask(private val context: Context, private val onWaitersReceivedListener: GetWaitersListener?) : AsyncTask<Void?, Void?, List<Waiters>?>() {

    /**
     * The response list from API.
     */
    var waitersList: List<Waiters>? = ArrayList()

    /**
     * Makes HTTP request asynchronously and runs in the AsyncTask thread.
     *
     * @return the current [waitersList], or null if the request throws.
     */
    override fun doInBackground(vararg params: Void?): List<Waiters>? {
        // Any exception thrown by the request chain is swallowed here and yields null.
        try {
            return callGetWaitersApiConn()
        } catch (e: Exception) {
        }
        return null
    }

    private fun callGetWaitersApiConn(): List<Waiters>? {
        val params = JSONObject()
        val apiConn = ApiConn.getInstance()

        val initializedApiConn = apiConn?.initApi(context)

        initializedApiConn?.middlewareLocalServerAPI()?.connectionLocalServer()
                ?.getWaiter(params, object : ResponseCallbackLocalServer<Any> {
                    override fun success(response: Any?) {
                        if (response is JSONObject) {
                            // The anonymous TypeToken keeps the generic List type, so Gson builds
                            // Waiters objects rather than untyped maps.
                            val type = object : TypeToken<List<Waiters?>?>() {}.type
                            try {
                                // If "waiters" is missing or not an array, a JSONException is
                                // caught below and waitersList keeps its previous value.
                                waitersList = Gson().fromJson(response.getJSONArray("waiters").toString(), type)
                            } catch (e: JSONException) {

                                e.printStackTrace()
                            }

                            // A null or empty list is not reported, so the listener hears nothing
                            // then, while the error path does report an empty list. A response
                            // that is not a JSONObject is ignored too.
                            if (waitersList != null && waitersList!!.isNotEmpty()) {

                                if (onWaitersReceivedListener != null) {
                                    onWaitersReceivedListener.onWaitersReceived(waitersList!!)
                                }

                            }
                        }
                    }

                    override fun error(errorResponse: String?) {
                        waitersList = ArrayList<Waiters>()
                        onWaitersReceivedListener?.onWaitersReceived(waitersList!!)
                    }
                })
        // Returns whatever waitersList holds when getWaiter returns: the initial empty list unless
        // a callback has already assigned it.
        return waitersList
    }


}
