/*
 * Runs FeedbackUpdate.update off the main thread, then tells an optional listener on the main
 * thread that it is done. The FeedbackUpdate is built in the constructor from the given context,
 * database access and user. Any exception from update is printed and swallowed, so the listener is
 * called whether or not the update worked.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask
import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.crm.auxiliary_classes.FeedbackUpdate

/**
 * Tarefa assíncrona que executa o disparo da lógica local referente a uma nota feeback.
 */
class FeedbackUpdateTask
(context: Context?, dba: DatabaseAccess?, users: Users?): AsyncTask<Any, Any, Any>() {

    private val TAG = "FeedbackUpdateTask"

    var feedbackUpdate: FeedbackUpdate? = null

    private var listener: FeedbackUpdateTaskListener? = null

    init {
        feedbackUpdate = FeedbackUpdate(context, dba, users)
    }

    interface FeedbackUpdateTaskListener {
        fun onUpdateFinish()
    }

    override fun doInBackground(vararg objects: Any?): Any? {

        try {

            if (feedbackUpdate != null)
                feedbackUpdate!!.update()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)

        if (listener != null)
            listener!!.onUpdateFinish()
    }

    // The listener is read only once, in onPostExecute, so it must be set before the task
    // finishes.
    fun setListener(listener: FeedbackUpdateTaskListener?) {
        this.listener = listener
    }
}
