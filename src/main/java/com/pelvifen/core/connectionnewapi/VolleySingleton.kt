/*
 * Keeps one process-wide Volley request queue: getInstance builds the holder on its first call
 * under a lock, and later calls return that holder and ignore their context argument. The init
 * block runs the lazy getter, so the queue exists right after construction.
 */
package com.pelvifen.core.connectionnewapi

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class VolleySingleton private constructor(context: Context) {
    private var mRequestQueue: RequestQueue? = null
    private var context: Context? = context

    val requestQueue: RequestQueue?
        get() {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context)
            }
            return mRequestQueue
        }

    init {
        mRequestQueue = requestQueue
    }

    /**
     * Queues the request on the shared queue, which Volley then dispatches.
     */
    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue!!.add(req)
    }

    companion object {
        private var mInstance: VolleySingleton? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): VolleySingleton? {
            if (mInstance == null) {
                mInstance = VolleySingleton(context)
            }
            return mInstance
        }
    }
}
