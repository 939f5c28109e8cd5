/*
 * Checks the state the application leaves behind once it has started, and the path from Login to
 * the permission set-up screen when permissions are missing. The first test triggers nothing
 * itself: Robolectric creates the application before the test runs, so it only reads singletons,
 * Koin and PelvifenStatics afterwards. The second test denies two permissions, opens Login,
 * follows the SetupActivity it starts and answers each permission request by hand, in order.
 * Tablet.reset runs after each test.
 */
package com.pelvifen.jobs.login

import android.Manifest
import android.view.View
import com.nostra13.universalimageloader.core.ImageLoader
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.setup.SetupActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
import com.pelvifen.utils.UUIDUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** What Pelvifen.onCreate sets up, and the permission set-up screen Login opens when a permission is missing. */
@RunWith(RobolectricTestRunner::class)
class BootJobTest {
    /**
     * JUnit runs this after every test, including one whose assertion failed.
     */
    @After fun stop() { Tablet.reset() }

    @Test
    fun bootSetsUpTheAppWideServices() {
        val app = RuntimeEnvironment.getApplication()
        // Every check in this test reads state left by the application's start-up, so a failure
        // here points at start-up rather than at the test's own steps.
        assertTrue(ImageLoader.getInstance().isInited)
        assertNotNull(GlobalContext.get().get<SessionPreferences>())                       // Koin
        // Nothing in this test fetches remote config, so tablet_lock has to read true from the
        // defaults alone.
        assertTrue(Firebase.remoteConfig.getBoolean("tablet_lock"))  // remote config defaults
        assertTrue(Timber.treeCount > 0)                                                   // file log
        assertNotNull(PelvifenStatics.databaseAccess!!.settings)                           // ORMLite DB opens
        assertTrue(PelvifenStatics.roomDatabase.openHelper.writableDatabase.isOpen)            // Room DB opens
        // The watchdog is found by its thread name among all threads, so renaming that thread
        // breaks this check even if the watchdog still runs.
        assertTrue(Thread.getAllStackTraces().keys.any { it.name == "|ANR-WatchDog|" && it.isAlive })
        // This is polled rather than read once, because the id may not be written yet when the
        // test begins.
        Host.waitUntil { !UUIDUtils.getUUID(app).isNullOrEmpty() }                         // device id, saved by a thread
    }

    @Test
    fun missingPermissionsOpenSetupWhichAsksThemInTurn() {
        TabletHost.prepare()
        val app = RuntimeEnvironment.getApplication()
        // Denying exactly these two permissions makes Setup ask twice; the steps below expect
        // camera first, then coarse location.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registers Picasso's content provider under that authority; runCatching swallows any
        // exception, so the test goes on whether registration succeeds or not.
        runCatching { Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.pelvifen.com.squareup.picasso") }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val setup = Tablet.open<SetupActivity>(Tablet.nextStarted(login, SetupActivity::class.java))
        val confirm = setup.findViewById<View>(R.id.ll_confirm)
        // While any permission is missing the confirm row stays hidden.
        assertEquals(View.GONE, confirm.visibility)

        // Enable-all asks for one permission at a time, so the first request carries only the
        // camera.
        Tablet.tap(setup.findViewById<View>(R.id.ll_enable_all))
        var asked = shadowOf(setup).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not deliver the result itself, so the grant (0 is
        // PackageManager.PERMISSION_GRANTED) is passed in by hand; Setup then asks for the next
        // missing permission.
        setup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        assertEquals(View.GONE, confirm.visibility)                 // location is still missing

        asked = shadowOf(setup).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        setup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        // With both permissions granted the confirm row appears, and tapping it finishes Setup.
        assertEquals(View.VISIBLE, confirm.visibility)
        Tablet.tap(confirm)
        assertTrue(setup.isFinishing)
    }
}
