/*
 * Tests a kiosk tablet's takeaway screen. Choosing takeaway must start payment options in takeaway
 * mode. The kiosk countdown running out must clear the client name and start the splash screen.
 * start stubs the delivery-way setting to ask, then sets the tablet up in kiosk mode before any
 * activity is built. Each test builds TakeawayActivity directly and inspects the activity it
 * starts.
 */
package com.pelvifen.jobs.orders

import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.features.takeaway.TakeawayActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The takeaway or eat-here choice and the kiosk countdown's timeout, on a kiosk tablet. */
@RunWith(RobolectricTestRunner::class)
class KioskJobsTest {
    private lateinit var server: StandInServer

    @Before fun start() {
        server = Host.startServer()
        Host.stub("setting?type=cd_kiosk_default_order_delivery_way&value=ask") // the kiosk asks the customer
        // Runs before each test builds TakeawayActivity, so the activity starts on a kiosk setup.
        Tablet.setUp(SetupMode.KIOSK, 5)
    }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun choosingTakeawayOpensThePaymentOptionsInTakeawayMode() {
        val takeaway = Robolectric.buildActivity(TakeawayActivity::class.java).setup().get()
        // Nothing may be started before the tap, so the intent read next comes from the tap.
        assertEquals(null, shadowOf(takeaway).peekNextStartedActivity())
        Tablet.tap(takeaway, R.id.takeaway_takeaway_cv)
        val next = shadowOf(takeaway).nextStartedActivity
        assertEquals(PaymentsOptionsActivity::class.java.name, next.component!!.className)
        assertEquals("takeaway", next.getStringExtra("takeaway_mode"))
    }

    @Test
    fun theKioskCountdownRunningOutResetsTheClientAndGoesBackToTheWelcomeScreen() {
        val session = SessionPreferences(RuntimeEnvironment.getApplication())
        // A name set beforehand, so the reset shows in clientName.
        session.clientName = "Bia"
        val takeaway = Robolectric.buildActivity(TakeawayActivity::class.java).setup().get()
        // What the 45-s inactivity timer of enableKioskCountdown runs:
        BaseActivity::class.java.getDeclaredMethod("openCountdownKiosk").apply { isAccessible = true }.invoke(takeaway)
        // Calling the private method by reflection opens the countdown dialog without waiting out
        // the inactivity timer, and the flag confirms the dialog opened.
        assertTrue(takeaway.dialogCountdownKioskOpened)
        // Allows up to 45 s for the countdown to run out and start SplashActivity.
        Host.waitUntil(45000) { shadowOf(takeaway).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name }
        assertEquals("", session.clientName)
        // Once the countdown ends, the dialog no longer counts as opened.
        assertTrue(!takeaway.dialogCountdownKioskOpened)
    }
}
