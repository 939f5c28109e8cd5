/*
 * Links a POS to the tablet by code through PaymentApiLinkDeviceActivity, then unlinks it. The
 * link is held by the server started before each test, after the tablet logs in. Each state is
 * read from the screen's title and button text. Newly opened screens must show the state the
 * server reports, which proves it is not kept only in the activity.
 */
package com.pelvifen.jobs.devices

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.paymentapi.view.PaymentApiLinkDeviceActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Linking and unlinking a Stone POS to the tablet through the payment API (stand-in). */
@RunWith(RobolectricTestRunner::class)
class StonePosLinkJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer(); Tablet.logIn() }
    @After fun stop() { server.stop(); Tablet.reset() }

    private fun open() = Robolectric.buildActivity(PaymentApiLinkDeviceActivity::class.java).setup().get()
    private fun PaymentApiLinkDeviceActivity.title() = findViewById<TextView>(R.id.title).text.toString()
    private fun PaymentApiLinkDeviceActivity.button() = findViewById<TextView>(R.id.btn_link)

    @Test
    fun posIsLinkedThenUnlinked() {
        val screen = open()
        // The title changes once the link state has been read from the server, so each step waits
        // for it before tapping.
        Host.waitUntil { screen.title() == screen.getString(R.string.link_to_pos_title) }

        // No code typed: the field asks for it and nothing is sent.
        Tablet.tap(screen.button())
        // With the field left blank, the field shows the fill-code error.
        assertEquals(screen.getString(R.string.fill_code_number), screen.findViewById<EditText>(R.id.text_input_for_the_code).error.toString())

        screen.findViewById<EditText>(R.id.text_input_for_the_code).setText("SN-4471")
        Tablet.tap(screen.button())
        Host.waitUntil { screen.title() == screen.getString(R.string.pos_linked) }
        assertEquals(screen.getString(R.string.unlink_device), screen.button().text.toString())
        // The link is the server's: the screen opened again finds it.
        val again = open()
        Host.waitUntil { again.title() == again.getString(R.string.pos_linked) }
        // On a linked screen the code field is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.text_input_for_the_code).visibility)

        // The same button now unlinks, and a third screen confirms the server dropped the link.
        Tablet.tap(again.button())
        Host.waitUntil { again.title() == again.getString(R.string.link_to_pos_title) }
        assertEquals(again.getString(R.string.link_device), again.button().text.toString())
        val third = open()
        Host.waitUntil { third.title() == third.getString(R.string.link_to_pos_title) }
    }
}
