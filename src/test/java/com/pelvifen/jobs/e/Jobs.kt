package com.pelvifen.jobs.e

import android.app.Service
import android.content.Intent
import com.pelvifen.host.Host
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission

/** Test-side helpers of section E (not app code). */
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

    /** POST /_stub/... on the stand-in (a change made on the server side). */
    fun stub(server: StandInServer, pathAndQuery: String): Int {
        val c = URL("http://127.0.0.1:" + server.boundHttpPort() + pathAndQuery).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        return c.responseCode.also { c.disconnect() }
    }

    /** A tablet registered in table mode, on Home (its first onResume has run). */
    fun home(): org.robolectric.android.controller.ActivityController<com.pelvifen.features.home.HomeActivity> {
        picasso()
        val intent = com.pelvifen.host.Tablet.setUp(com.pelvifen.core.session.SetupMode.TABLE, 5)
        picasso()
        return Robolectric.buildActivity(com.pelvifen.features.home.HomeActivity::class.java, intent).setup()
    }

    /** Home's ad carousel uses Picasso, whose provider Robolectric does not create. */
    fun picasso() {
        runCatching { Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.pelvifen.com.squareup.picasso") }
    }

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
