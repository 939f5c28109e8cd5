/*
 * Turns Wi-Fi on and then checks connectivity, either to the internet or to a given local server,
 * retrying until a check passes or the attempts run out. makeRequest starts TurnOnWifiTask, whose
 * onPostExecute starts the chosen check. The check's result comes back through InternetHandler as
 * a message code and is routed to onInternetChecked. A pass reports code 1 to the listener. A
 * failure re-enters makeRequest after 200 ms, and once the attempts are used up it reports code 2
 * and starts WifiService.
 */
package com.pelvifen.core.tasks

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Message
import br.com.pelvifen.web.api.LocalServer
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.CheckInternetConnectivityListener
import com.pelvifen.core.listeners.WifiListener
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.core.wifisetup.WifiService
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class WifiRequest(context: Context) : CheckInternetConnectivityListener {
    /**
     * Both timeouts are in seconds and are multiplied by 1000 where they are used, giving 5000 ms
     * for the local check and 8000 ms for the internet check.
     */
    private val LOCAL_PING_TIMEOUT = 5
    private val NETWORK_PING_TIMEOUT = 8
    /**
     * Held weakly so that a pending attempt does not keep the caller's context alive; every use
     * has to allow for a collected context.
     */
    private val weakContext = WeakReference(context)
    private var wifiRequestListener: WifiRequestListener? = null
    /**
     * Counts retries made so far. makeRequest never resets it, so it keeps counting over the whole
     * life of the instance.
     */
    private var count = 0
    private var numberMaxAttempts: Int = 0
    private var checkInternet: Boolean = false
    private var localServer: LocalServer? = null
    /**
     * Watchdog for the current Wi-Fi task. It is replaced on each new attempt and cancelled when a
     * result is reported to a listener.
     */
    private var timer: Timer? = null

    /**
     * Generates overloads so that Java callers can leave out numberMaxAttempts, which then
     * defaults to 15.
     */
    @JvmOverloads
    fun makeRequest(checkInternet: Boolean, localServer: LocalServer?, numberMaxAttempts: Int = 15) {
        this.numberMaxAttempts = numberMaxAttempts
        this.checkInternet = checkInternet
        this.localServer = localServer
        val turnOnWifiTask = TurnOnWifiTask(weakContext.get())
        turnOnWifiTask.setListener(object : WifiListener {
            override fun onWifiEnabled() {
                if (checkInternet) {
                    checkInternet()
                } else {
                    checkLocal(localServer)
                }
            }
        })

        // The serial executor runs one AsyncTask at a time in order, so this task can wait behind
        // other tasks started the same way.
        turnOnWifiTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)

        timer?.cancel()
        timer = Timer()
        // If the task has not finished after 30000 ms, it is cancelled with interruption. A
        // cancelled AsyncTask skips onPostExecute, so no connectivity check starts for that
        // attempt.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                turnOnWifiTask.cancel(true)
            }
        }, 30000)
    }

    internal fun checkInternet() {
        // Handler() binds to the calling thread's Looper. Here that is the main thread, reached
        // through onPostExecute, and the handler relays the check's msg.what to onInternetChecked.
        CheckInternetConnectivityRequest(InternetHandler(this)).isNetworkAvailable(NETWORK_PING_TIMEOUT * 1000)
    }

    fun checkLocal(localServer: LocalServer?) {
        CheckLocalNetwork(InternetHandler(this)).makeRequest(localServer, LOCAL_PING_TIMEOUT * 1000)
    }

    fun setOnRequestSuccessListener(wifiRequestListener: WifiRequestListener?) {
        this.wifiRequestListener = wifiRequestListener
    }

    /**
     * Any response other than 1 counts as a failure. Example with the default of 15 on a fresh
     * instance: failures at count 0 to 14 each schedule a retry, and the failure seen at count 15
     * reports code 2, so there are 16 checks in all.
     */
    override fun onInternetChecked(response: Int) {
        val code: Int
        if (response == 1) {
            code = 1
            if (wifiRequestListener != null) {
                timer?.cancel()
                wifiRequestListener!!.onRequestResponse(code)
            }
        } else {
            if (count < numberMaxAttempts) {
                val retryTimer = Timer()
                retryTimer.schedule(object : TimerTask() {
                    override fun run() {
                        retryTimer.cancel()
                        // Incremented on the timer's thread before the retry, so the retried
                        // makeRequest also runs on that thread.
                        count++
                        // A local check is not retried while requests go to the cloud
                        if (checkInternet || !Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!))
                            makeRequest(checkInternet, localServer, numberMaxAttempts)
                    }
                }, 200)
            } else {
                // Ends the retries. The watchdog timer is cancelled only when a listener is set.
                code = 2
                if (wifiRequestListener != null) {
                    timer?.cancel()
                    wifiRequestListener!!.onRequestResponse(code)
                }
                // Skipped if the context has been collected. The service starts even when no
                // listener is set.
                val appContext = weakContext.get()?.applicationContext
                if (appContext != null) {
                    val intent = Intent(appContext, WifiService::class.java)
                    // From API 26 on, starting this service from the background goes through
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        appContext.startForegroundService(intent)
                    } else {
                        appContext.startService(intent)
                    }
                }
            }
        }
    }

    private class InternetHandler internal constructor(private val checkInternetConnectivityListener: CheckInternetConnectivityListener?) : Handler() {

        override fun handleMessage(msg: Message) {
            checkInternetConnectivityListener?.onInternetChecked(msg.what)
        }
    }

    inner class TurnOnWifiTask(context: Context?) : AsyncTask<Void, Void, Void>() {

        private val weakContext: WeakReference<Context?> = WeakReference(context)
        private var wifiListener: WifiListener? = null

        /**
         * Returns nothing, so onPostExecute calls the listener whether or not Wi-Fi actually came
         * on.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            val wifi = weakContext.get()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            // Only turns Wi-Fi on. A radio that is already enabled, or a collected context, is
            // left as is.
            if (wifi != null && !wifi.isWifiEnabled) {
                wifi.setWifiEnabled(true)
            }
            return null
        }

        fun setListener(listener: WifiListener?) {
            wifiListener = listener
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (wifiListener != null) {
                wifiListener!!.onWifiEnabled()
            }
        }
    }
}
