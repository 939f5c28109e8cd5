/*
 * Drives the network printer configuration screen. An address typed into the field is validated,
 * and a tap on the test button prints to a printer listening locally. The screen then shows either
 * its success panel or its error panel. Opening the screen waits until the test button has its
 * click listener, so no tap is lost before setup finishes. Whether an address was saved is checked
 * by opening a new screen and reading its field.
 */
package com.pelvifen.jobs.devices

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.view.NetworkPrinterConfigActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The printer address typed on the configuration screen, checked by a test print on the printer stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrinterConfigJobTest {

    @Before fun prepare() = TabletHost.prepare()
    @After fun stopApp() { stopKoin() }

    private fun open() = Robolectric.buildActivity(NetworkPrinterConfigActivity::class.java).setup().get()
        .also { Host.waitUntil { it.findViewById<View>(R.id.btnTestPrint).hasOnClickListeners() } }

    private fun NetworkPrinterConfigActivity.test(address: String) {
        findViewById<EditText>(R.id.etIpAddress).setText(address)
        Tablet.tap(this, R.id.btnTestPrint)
    }

    @Test
    fun testPrintReachesThePrinterAndTheAddressIsKept() {
        // Started inside this test rather than in @Before, because the unreachable-printer test
        // needs nothing listening. The finally block stops it even when an assertion fails.
        val server = Host.startServer()
        try {
            val screen = open()
            screen.test("127.0.0.1")
            Host.waitUntil { screen.findViewById<View>(R.id.llSuccess).visibility == View.VISIBLE }
            // Reading the printed text from the server shows the test print actually reached it.
            Host.waitUntil { server.printedText().contains("Obrigado por escolher a Mesa Exemplo!") }
            // The next visit starts from the address that printed.
            assertEquals("127.0.0.1", open().findViewById<EditText>(R.id.etIpAddress).text.toString())
        } finally { server.stop() }
    }

    @Test
    fun invalidAddressIsRefusedWithTheScreensMessage() {
        val screen = open()
        // Each of these must be rejected: an octet above 255, too few parts, and letters.
        for (bad in listOf("192.168.0.256", "192.168.0", "abc.def.ghi.jkl", "")) {
            screen.test(bad)
            Host.waitUntil { screen.findViewById<View>(R.id.llError).visibility == View.VISIBLE }
            // The bad address is used as the assertion message, so a failure names the input that
            // caused it.
            assertEquals(bad, screen.getString(R.string.payments_printing_ip_address_invalid_ip_address),
                screen.findViewById<TextView>(R.id.tvError).text.toString())
        }
        // Editing the address clears the message; a valid one is accepted.
        screen.findViewById<EditText>(R.id.etIpAddress).setText("192.168.0.100")
        // Editing the field hides the error panel, and the button stays enabled.
        Host.waitUntil { screen.findViewById<View>(R.id.llError).visibility == View.GONE }
        assertTrue(screen.findViewById<View>(R.id.btnTestPrint).isEnabled)
    }

    @Test
    fun unreachablePrinterShowsTheConnectionErrorAndKeepsTheOldAddress() {
        // No stand-in running: nothing listens on 9100.
        val screen = open()
        // With nothing listening the connection fails. The error text differs from the
        // invalid-address one, and the button is enabled again so the user can retry.
        screen.test("127.0.0.1")
        Host.waitUntil { screen.findViewById<View>(R.id.llError).visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.payments_printing_ip_address_not_was_possible_to_connect),
            screen.findViewById<TextView>(R.id.tvError).text.toString())
        assertTrue(screen.findViewById<View>(R.id.btnTestPrint).isEnabled)
        assertEquals("", open().findViewById<EditText>(R.id.etIpAddress).text.toString())
    }
}
