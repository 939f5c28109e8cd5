/*
 * Runs SendFeedbackToServer.send on a background thread and then notifies an optional listener on
 * the main thread. The sender is built from the database access, user and context when the task is
 * constructed.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask

import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.crm.auxiliary_classes.SendFeedbackToServer

class SendFeedbackToServerTask(dba: DatabaseAccess?, user: Users?, context: Context) : AsyncTask<Any?, Any?, Any?>() {
    private val sendFeedbackToServer: SendFeedbackToServer
    private var listener: SendFeedbackToServerTaskListener? = null

    interface SendFeedbackToServerTaskListener {
        fun onFinish()
    }

    override fun doInBackground(vararg objects: Any?): Any? {
        if (sendFeedbackToServer != null) {
            try {
                // Any exception is printed and swallowed, so onFinish is called whether or not the
                // send succeeded.
                sendFeedbackToServer.send()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onPostExecute(o: Any?) {
        super.onPostExecute(o)
        if (listener != null) listener!!.onFinish()
    }

    /**
     * Must be set before the task completes, or onFinish is not delivered.
     */
    fun setListener(listener: SendFeedbackToServerTaskListener?) {
        this.listener = listener
    }

    init {
        sendFeedbackToServer = SendFeedbackToServer(dba, user, context)
    }
}
