/*
 * Fetches the waiter list from the local server on a background thread and hands it to a
 * WaiterReceivedListener on the main thread. The constructor starts the work itself on the
 * executor from ExecutorManager, so callers only create the object.
 */
package com.pelvifen.core.tasks

import android.os.AsyncTask

import br.com.pelvifen.web.api.LocalServer

import com.pelvifen.core.listeners.WaiterReceivedListener
import com.pelvifen.core.threadmanager.ExecutorManager
import com.pelvifen.lanlelor.domain.Waiters

/**
 * AsyncTask para buscar os garçons pelo servidor local
 */

class GetWaitersTask
/**
 * Construtor da classe
 */
(
        private val local: LocalServer, listener: WaiterReceivedListener?) : AsyncTask<Void, Void, List<Waiters>>() {
    private var onWaitersReceivedListener: WaiterReceivedListener? = null

    init {
        setOnWaitersReceivedListener(listener)
        // Runs as soon as the listener is set, so calling execute on the instance afterwards would
        // make AsyncTask throw.
        executeOnExecutor(ExecutorManager.instance.getGetWaitersTaskExecutor())
    }

    protected override fun doInBackground(vararg voids: Void): List<Waiters>? {
        var response: List<Waiters>? = null

        try {
            response = local.getWaiters()
        } catch (e: RuntimeException) {
            // Em caso de falha, a lista fica nula
        }

        // The listener cannot tell a failed call from a null reply, because both arrive as null.
        return response
    }

    override fun onPostExecute(result: List<Waiters>?) {
        super.onPostExecute(result)
        if (onWaitersReceivedListener != null) {
            onWaitersReceivedListener!!.onWaitersReceived(result)
        }
    }

    private fun setOnWaitersReceivedListener(onWaiterReceivedListener: WaiterReceivedListener?) {
        this.onWaitersReceivedListener = onWaiterReceivedListener
    }

}
