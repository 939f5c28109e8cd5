/*
 * Fetches the ordered meals for a table code from a LocalServer and passes them to an
 * OnCheckReceivedListener. Each constructor builds the LocalServer from the user's email, password
 * and MAC. Unless requests go to the cloud, it then pings that server through WifiRequest: a ping
 * response of 1 starts the task, and any other response reports an empty list. The listener should
 * be set right after construction, before the ping answers. When requests go to the cloud or the
 * context is null, the constructors start nothing.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import br.com.pelvifen.web.api.LocalServer
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.OnCheckReceivedListener
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.threadmanager.ExecutorManager
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.features.base.feature.BaseActivity
import java.lang.ref.WeakReference

/**
 * Gerencia requisição de obtenção da Conta referente a certa mesa.
 */
class GetCheckTask : AsyncTask<Void, Void, List<OrderedMeals>?> {
    private var onCheckReceivedListener: OnCheckReceivedListener? = null
    private var code = 0
    /**
     * Null means there is no activity check, so the listener always gets the result.
     */
    private var activityWeakReference: WeakReference<BaseActivity>? = null
    private var local: LocalServer

    constructor(code: Int, user: Users, context: Context?) {
        this.code = code
        this.activityWeakReference = null


        this.local = LocalServer(user.email, user.password, Configs.getMac())


        val request = if (context != null) WifiRequest(context) else null

        request?.setOnRequestSuccessListener (object : WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                if (response == 1) {
                    // Runs on the executor from ExecutorManager. This constructor keeps no
                    // activity, so onPostExecute delivers without checking one.
                    executeOnExecutor(ExecutorManager.instance.getGetCheckTaskExecutor())
                } else
                    onCheckReceivedListener?.onCheckReceived(emptyList())
            }
        })


        if (!Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!))
            request?.makeRequest(false, local)

    }

    constructor(code: Int, user: Users, context: Context?, activity: BaseActivity?) {
        this.code = code
        this.activityWeakReference = if (activity != null) WeakReference(activity) else null


        this.local = LocalServer(user.email, user.password, Configs.getMac())


        val request = if (context != null) WifiRequest(context) else null

        request?.setOnRequestSuccessListener (object : WifiRequestListener {
            override fun onRequestResponse(response: Int) {
                // Acts only while the activity can still be reached. If it has been collected, the
                // task never runs and the listener hears nothing.
                if (activityWeakReference != null && activityWeakReference!!.get() != null) {
                    if (response == 1) {
                        // Uses AsyncTask's default executor, unlike the first constructor.
                        execute()
                    } else
                        onCheckReceivedListener?.onCheckReceived(emptyList())
                }
            }
        })

        if (!Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!))
            request?.makeRequest(false, local)

    }

    override fun doInBackground(vararg params: Void): List<OrderedMeals>? {
        var result: List<OrderedMeals>? = null

        try {
            // On any exception result stays null, and onPostExecute turns it into an empty list.
            result = local.getOrderedMeals(code)
        } catch (e: Exception) {
            Log.e("GetCheckTask", "Failed to get ordered meals for table $code", e)
        }

        return result
    }

    override fun onPostExecute(result: List<OrderedMeals>?) {
        super.onPostExecute(result)

        if (activityWeakReference != null) {
            if (activityWeakReference!!.get() != null) {
                // Delivery also needs the activity's generalActivityStatus to be true. Otherwise
                // the result is dropped without notice.
                if (activityWeakReference!!.get()!!.generalActivityStatus) {
                    if (onCheckReceivedListener != null)
                        onCheckReceivedListener!!.onCheckReceived(result ?: emptyList())
                }
            }
        } else {
            if (onCheckReceivedListener != null)
                onCheckReceivedListener!!.onCheckReceived(result ?: emptyList())
        }
    }

    fun setOnCheckReceivedListener(onCheckReceivedListener: OnCheckReceivedListener?) {
        this.onCheckReceivedListener = onCheckReceivedListener
    }
}
