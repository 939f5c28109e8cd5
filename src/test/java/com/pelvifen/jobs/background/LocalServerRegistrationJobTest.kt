/*
 * Checks that resuming Home registers the tablet with the local server and what happens to the
 * stored device token when that server cannot be reached. Each test opens Home with Jobs.home,
 * waits for the token in the default shared preferences, then pauses and resumes Home to run the
 * registration again.
 */
package com.pelvifen.jobs.background

import android.preference.PreferenceManager
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Home's onResume registers the device with the new local server (ConfigurationNewApiLocalServerTask). */
@RunWith(RobolectricTestRunner::class)
class LocalServerRegistrationJobTest {
    private lateinit var server: StandInServer
    @Suppress("DEPRECATION")
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private fun token() = prefs.getString("preferences_auth_device_token_new_api", null)

    /**
     * ExitGuard turns the crash handler's exitProcess into a counted SecurityException, so a
     * failing job cannot end the test JVM.
     */
    @Before fun start() { server = Host.startServer(); Jobs.ExitGuard.install() }
    @After fun stop() { server.stop(); Tablet.reset(); Jobs.ExitGuard.remove() }

    @Test
    fun homeRegistersTheDeviceAndFetchesTheOrderIdentifier() {
        val home = Jobs.home()
        // Waits for the first registration before pausing, so the second resume starts from a
        // stored token.
        Host.waitUntil { !token().isNullOrEmpty() }
        // the first resume asks for the identifier before the authentication has answered (403); the next resume gets it
        home.pause().resume()
        Host.waitUntil { !token().isNullOrEmpty() && prefs.getString("preferences_key_identifier_new_api", "")!!.startsWith("CD-") }
        assertTrue(prefs.getString("preferences_key_url_localserver_new_api", "")!!.startsWith("http://127.0.0.1:"))
    }

    @Test
    fun anUnreachableLocalServerClearsTheStoredDeviceToken() {
        val home = Jobs.home()
        Host.waitUntil { !token().isNullOrEmpty() }
        server.stop()
        home.pause().resume()
        // Waits for exactly "" rather than null: a cleared token is stored as an empty string,
        // unlike a token that was never written.
        Host.waitUntil { token() == "" }
        assertEquals("", token())
    }
}
