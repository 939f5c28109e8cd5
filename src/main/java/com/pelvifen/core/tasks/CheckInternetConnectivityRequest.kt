/*
 * Checks within a timeout whether a fixed ping URL can be reached, and reports the result to the
 * Handler as message 1 if reached or 2 if not. An outer thread starts an inner thread that
 * performs the HTTP GET. The outer thread then polls a shared flag every 100 ms until the flag is
 * set or the timeout runs out, and sends the result from its finally block. isNetworkAvailable
 * returns at once, so callers must read the answer from the Handler.
 */
package com.pelvifen.core.tasks

import android.os.Handler
import com.google.firebase.perf.network.FirebasePerfHttpClient
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpConnectionParams

class CheckInternetConnectivityRequest(private val handler: Handler) {

    fun isNetworkAvailable(timeout: Int) {
        object : Thread() {

            /**
             * Marked volatile so the polling thread sees the write made by the request thread.
             */
            @Volatile
            private var responded: Boolean = false

            override fun run() {
                object : Thread() {
                    override fun run() {
                        val httpget = HttpGet("http://ping.tableservice.example")
                        val httpClient = DefaultHttpClient()
                        // The same timeout value, in milliseconds, sets the connect and socket
                        // limits as well as the polling budget below.
                        HttpConnectionParams.setConnectionTimeout(httpClient.params, timeout)
                        HttpConnectionParams.setSoTimeout(httpClient.params, timeout)
                        try {
                            // Any HTTP response counts as reachable, error statuses included. Only
                            // an exception leaves responded false.
                            FirebasePerfHttpClient.execute(httpClient, httpget)
                            responded = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            httpClient.connectionManager.shutdown()
                        }

                    }
                }.start()

                var time = 0

                try {
                    // For example, a timeout of 1000 allows at most 10 sleeps of 100 ms. A request
                    // that finishes later has no effect, because the message has already been
                    // sent.
                    while (!responded && time < timeout) {
                        sleep(100)
                        if (!responded)
                            time += 100
                    }
                } catch (ie: InterruptedException) {
                    // an interrupted wait still reports the current state below
                } finally {
                    if (!responded) {
                        handler.sendEmptyMessage(2)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }
            }
        }.start()
    }
}
