package com.pelvifen.jobs.background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.security.Permission

/** Test-side helpers for the background jobs (not app code). */
object Jobs {
    /** Robolectric only records startService: waits for the app to start [type] and runs it as Android would. */
    fun <T : Service> runStarted(type: Class<T>, timeoutMs: Long = 20000): T {
        var found: Intent? = null
        Host.waitUntil(timeoutMs) {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .forEach { if (found == null && it.component?.className == type.name) found = it }
            found != null
        }
        return Robolectric.buildService(type, found).create().startCommand(0, 1).get()
    }

    fun startedNow(type: Class<*>): Boolean =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList().any { it.component?.className == type.name }

    /** A tablet registered in table mode, on Home (its first onResume has run). */
    fun home(): ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java, Tablet.setUp(SetupMode.TABLE, 5)).setup()

    /** Wi-Fi goes off or comes back as Android reports it: the radio, the Wi-Fi network, then the connectivity broadcast. */
    fun wifi(on: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = on
        val state = if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, on, on)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info)
        connectivity.setActiveNetworkInfo(if (on) info else null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** The view tree under [root], root first. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * BaseActivity.handleCrash ends with exitProcess(0), which would end the test JVM: while installed, an exit
     * is refused (a SecurityException, which the app's crash handler catches and prints) and counted.
     */
    object ExitGuard {
        @Volatile var exits = 0
        @Suppress("DEPRECATION")
        fun install() {
            exits = 0
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission?) {}
                override fun checkPermission(perm: Permission?, context: Any?) {}
                override fun checkExit(status: Int) { exits++; throw SecurityException("exit($status) refused by the test") }
            })
        }
        @Suppress("DEPRECATION")
        fun remove() = System.setSecurityManager(null)
    }
}
