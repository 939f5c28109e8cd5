/*
 * Runs the kiosk's paid-order flows against the server, with a network printer at 127.0.0.1. The
 * flows are Stone card on a linked POS, POS total in terminal mode, QR via Mercado Pago and Pix,
 * and cash with an unreachable printer. Each test calls start() itself so one test can bring its
 * own server. start() stores the settings and the printer address before the cart is sent. Each
 * screen is opened through open(), which records its controller, so stop() can destroy screens
 * before the server stops. The assertions read the server's orders, its payments (QR rooms and
 * Stone transactions) and its printed text.
 */
package com.pelvifen.jobs.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.paymentapi.view.PaymentApiActivity
import com.pelvifen.features.payments.features.checkout.cash.PaymentsCashActivity
import com.pelvifen.features.payments.features.checkout.cash.conclusion.PaymentsCashConclusionActivity
import com.pelvifen.features.payments.features.checkout.pinpad.sendorder.PinpadSendOrderActivity
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.view.PrintPasswordErrorActivity
import com.pelvifen.features.payments.features.checkout.qrcode.BasePaymentQRCodeActivity
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view.PaymentMercadoPagoActivity
import com.pelvifen.features.payments.features.checkout.qrcode.pix.view.PaymentsCheckoutPixActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.json.JSONObject
import com.pelvifen.core.session.SetupMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.URL
import java.nio.file.Path

/**
 * A kiosk customer pays the cart (42,50 + 9,90) by card on the Stone POS or by QR/Pix; the
 * order then goes to the server with that payment, and the password receipt comes out of the printer stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PaidOrderJobTest {
    private lateinit var server: StandInServer

    /**
     * The printer address is written with commit, which writes synchronously, so it is in place
     * before Kiosk.sendCart sets up the tablet.
     */
    private fun start(server: StandInServer = Host.startServer()) {
        this.server = server
        Kiosk.setting(server, "cd_identification_mode", "none")
        Kiosk.setting(server, "cd_kiosk_default_order_delivery_way", "takeaway")
        Kiosk.setting(server, "cd_automatic_print_with_pass", "RECEIPT_ORDER_AND_PASS")
        RuntimeEnvironment.getApplication().getSharedPreferences("pelvifen_shared_prefs", Context.MODE_PRIVATE).edit()
            .putString("NETWORK_PRINTER_IP_ADDRESS_KEY", "127.0.0.1").commit()
    }
    /**
     * Controllers of every screen opened through open(), in order. The last one is the most recent
     * screen.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    @After fun stop() {
        // The payment screens poll on their own threads until destroyed; left running, they would reach the next
        // test's app (and its crash handler) with this test's closed database.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        // The server stops only after the screens are destroyed, so no screen is still polling it.
        server.stop(); Tablet.reset()
    }

    /**
     * The activity class comes from the intent's component name. The caller's type parameter must
     * match the screen that was started.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().also { screens.add(it) }.get()

    /**
     * The cart defaults to items 1001 and 2001 (52,40). If the five cards never appear, the error
     * message names the cards that were shown.
     */
    private fun options(vararg cart: String = arrayOf("1001", "2001"), mode: SetupMode = SetupMode.KIOSK): PaymentsOptionsActivity {
        val options = Tablet.open<PaymentsOptionsActivity>(Kiosk.sendCart(*cart, mode = mode))
        PaymentsStatics.followThisApplication()
        runCatching { Host.waitUntil { Kiosk.options(options).size == 5 } }.onFailure { error("options " + Kiosk.options(options)) }
        return options
    }

    /** The stand-in's payments (QR rooms, Stone transactions) by id. */
    private fun payments() = JSONObject(URL("http://127.0.0.1:${server.boundHttpPort()}/_stub/payments").readText())
    /**
     * single() also fails if more than one order was sent.
     */
    private fun paidOrder(): Map<*, *> {
        Host.waitUntil { server.orders().isNotEmpty() }
        return server.orders().single()["body"] as Map<*, *>
    }
    private fun payment(order: Map<*, *>) = (order["payments"] as List<*>).single() as Map<*, *>
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A kiosk that asks about the fiscal coupon pays its cart by card on a linked Stone POS; returns the send-order screen. */
    private fun stoneCardPaidAtTheKiosk(): PinpadSendOrderActivity {
        // Fiscal enabled with printing set to "ask" makes the send-order screen show the coupon
        // question.
        start()
        Kiosk.setting(server, "cd_fiscal_enable", "1")
        Kiosk.setting(server, "cd_fiscal_print", "ask")
        val options = options()
        // Links POS SN-1 with the token of the tablet that sendCart just set up, so this must come
        // after options(). Without a link, the card is refused.
        assertEquals(200, Kiosk.post(server, "/api/device/config/link-pos-tablet", """{"posSerialNumber":"SN-1"}"""))
        val api = open<PaymentApiActivity>(Kiosk.choose(options, "Crédito"))
        // The POS is asked for the cart's amount; the tablet polls until the stand-in reads it as paid.
        Host.waitUntil { payments().length() == 1 }
        // Waits up to 20 s for the send-order screen, which opens once the POS payment is read as
        // paid.
        return open(Tablet.nextStarted(api, PinpadSendOrderActivity::class.java, 20000))
    }

    @Test
    fun stoneCardPaymentSendsTheOrderAfterTheCouponQuestionAndPrintsThePassword() {
        val send = stoneCardPaidAtTheKiosk()
        val transaction = payments().getJSONObject(payments().keys().next())
        // The Stone transaction holds the cart's total 52.4 and paymentType "2".
        assertEquals(listOf(52.4, "2"), listOf(transaction.getDouble("amount"), transaction.getString("paymentType")))

        // Coupon question: "yes" sends the order with a fiscal print.
        assertEquals(View.VISIBLE, send.findViewById<View>(R.id.llTaxCoupon).visibility)
        // Nothing is sent while the coupon question is open.
        assertTrue(server.orders().isEmpty())
        Tablet.tap(send, R.id.btnConfirm)
        val order = paidOrder()
        assertEquals(true, order["fiscalPrint"])
        val paid = payment(order)
        // The order's payment carries the Stone transaction's own id, which ties the order to the
        // POS charge.
        assertEquals(listOf(52.4, "credit", "pinpad", "stone", transaction.getString("id")),
            listOf(paid["value"], paid["type"], paid["method"], paid["destiny"], paid["transactionId"]))

        val pass = server.orders().single()["pass"] as String
        Host.waitUntil { send.text(R.id.tvPassword) == send.getString(R.string.checkout_password_order, pass) }
        Host.waitUntil { server.printedText().contains("NAO E UM DOCUMENTO FISCAL") }
        // The printed receipt formats the total with a comma, "52,40". The first argument makes a
        // failure show the printed text.
        assertTrue(server.printedText(), server.printedText().contains(pass) && server.printedText().contains("52,40"))
    }

    @Test
    fun terminalAsksThePosForItsCartTotal() {
        start()
        // Terminal mode goes through the same card path and asks the POS for the same 52.4.
        val options = options(mode = SetupMode.TERMINAL)
        assertEquals(200, Kiosk.post(server, "/api/device/config/link-pos-tablet", """{"posSerialNumber":"SN-1"}"""))
        open<PaymentApiActivity>(Kiosk.choose(options, "Crédito"))
        Host.waitUntil { payments().length() == 1 }
        assertEquals(52.4, payments().getJSONObject(payments().keys().next()).getDouble("amount"), 0.0)
    }

    @Test
    fun pixChargesTheCartRoundedToCents() {
        start()
        // autoPayMs(-1) is set before the QR flows, in which the test marks the room as paid
        // itself.
        server.autoPayMs(-1)
        // Items are given as "barcode:quantity:unit price". 3 × 6,90 = 20,70, plus 7,45, gives
        // 28,15, and the test compares exactly.
        open<PaymentsCheckoutPixActivity>(Kiosk.choose(options("2002:3:6.9", "1001:1:7.45"), "Pix"))   // 3 × 6,90 + 7,45
        // A room is created before its amount is read.
        Host.waitUntil { payments().length() == 1 && payments().getJSONObject(payments().keys().next()).has("created") }
        assertEquals(28.15, payments().getJSONObject(payments().keys().next()).getDouble("amount"), 0.0)
    }

    @Test
    fun stoneWithoutALinkedPosChargesNothing() {
        start()
        val api = open<PaymentApiActivity>(Kiosk.choose(options(), "Débito"))
        Host.waitUntil { api.isFinishing }
        assertEquals(api.getString(R.string.msg_error_none_device_linked), Tablet.lastToast())
        assertEquals(0, payments().length())
        // Nothing reached the server, and no PaymentInfo row was saved in the app's database.
        assertTrue(api.db!!.paymentInfoDAO().getAll().isEmpty())
    }

    /** Mercado Pago and Pix share the QR flow: the QR holds the cart's amount and pays only when the customer does. */
    private fun qrPayment(option: String, type: Class<out BasePaymentQRCodeActivity<*>>): Pair<BasePaymentQRCodeActivity<*>, Map<*, *>> {
        start()
        server.autoPayMs(-1)
        val options = options()
        // Checks the started screen's class before opening it, so each option is shown to open its
        // own QR screen.
        val screen = open<BasePaymentQRCodeActivity<*>>(Kiosk.choose(options, option).also { assertEquals(type.name, it.component!!.className) })
        Host.waitUntil { payments().length() == 1 && payments().getJSONObject(payments().keys().next()).has("created") }
        val room = payments().keys().next()
        assertEquals(52.4, payments().getJSONObject(room).getDouble("amount"), 0.001)
        Host.waitUntil { screen.findViewById<View>(R.id.ivQRCode).visibility == View.VISIBLE }
        // Sleeping 1.5 s lets at least one poll of the room happen. waitUntil { true } then runs
        // what is queued. No order may exist, because the room is still unpaid.
        Thread.sleep(1500); Host.waitUntil { true }   // the app polls the room every second: not paid yet
        assertTrue(server.orders().isEmpty())
        assertTrue("the QR stays on screen until paid", screen.findViewById<View>(R.id.ivQRCode).isShown)

        // Marks the room as paid on the server. The app's next poll sees it and sends the order.
        URL("http://127.0.0.1:${server.boundHttpPort()}/_stub/pay?room=$room").openConnection().let {
            (it as java.net.HttpURLConnection).requestMethod = "POST"; assertEquals(200, it.responseCode)
        }
        val paid = payment(paidOrder())
        // The transaction id is the room id with the "evt-" prefix.
        assertEquals(listOf(52.4, "qrcode", "qrcode", "evt-$room"), listOf(paid["value"], paid["type"], paid["method"], paid["transactionId"]))
        val pass = server.orders().single()["pass"] as String
        Host.waitUntil { server.printedText().contains(pass) }
        // Returns the QR screen and the order so callers can check the password shown.
        return screen to server.orders().single()
    }

    @Test
    fun mercadoPagoQrIsPaidThenTheOrderIsSentAndPrinted() {
        qrPayment("Mercado Pago", PaymentMercadoPagoActivity::class.java)
    }

    @Test
    fun pixAtTheKioskShowsThePasswordOncePaid() {
        val (screen, order) = qrPayment("Pix", PaymentsCheckoutPixActivity::class.java)
        Host.waitUntil { screen.text(R.id.tvPassword) == screen.getString(R.string.checkout_password_order, order["pass"]) }
    }

    @Test
    fun unreachablePrinterShowsTheErrorScreenAndTheOrderEndsAfterThreeTries() {
        // The printer stand-in listens elsewhere: the printer's port 9100 is closed.
        start(StandInServer(Path.of("stubs/server/data.json")).dir(Path.of(System.getProperty("standin.dir", "target/stand-in"))).printerPort(0).start())
        val cash = open<PaymentsCashActivity>(Kiosk.choose(options(), "Dinheiro"))
        Tablet.tap(cash, R.id.button_yes)
        val conclusion = open<PaymentsCashConclusionActivity>(Tablet.nextStarted(cash, PaymentsCashConclusionActivity::class.java))
        // Two rounds of the print error screen, each with the no-connection text. After "try
        // again" finishes the error screen, its RESULT_CANCELED is handed to the conclusion screen
        // by hand, since each screen runs on its own controller.
        repeat(2) {
            val errorIntent = Tablet.nextStarted(conclusion, PrintPasswordErrorActivity::class.java)
            val error = open<PrintPasswordErrorActivity>(errorIntent)
            Host.waitUntil { error.text(R.id.tvDescription) == error.getString(R.string.payments_error_print_no_connection) }
            Tablet.tap(error, R.id.btnTryAgain)
            assertTrue(error.isFinishing)
            shadowOf(conclusion).receiveResult(errorIntent, Activity.RESULT_CANCELED, null)
        }
        // The third failure is not shown: the customer gets the new-order button.
        Host.waitUntil { conclusion.findViewById<View>(R.id.payments_cash_conclusion_new_order_button).visibility == View.VISIBLE }
        assertEquals("", server.printedText())
        assertEquals(1, server.orders().size)
    }

    @Test
    fun rotatingTheSendOrderScreenAfterThePasswordIsPrintedPrintsNothingMore() {
        val send = stoneCardPaidAtTheKiosk()
        Tablet.tap(send, R.id.btnConfirm)
        paidOrder()
        val pass = server.orders().single()["pass"] as String
        Host.waitUntil { server.printedText().contains(pass) }
        val printed = server.printedText()

        // The tablet is turned: the screen is built again, and the receipt already printed is not printed twice.
        screens.last().recreate()
        // Two seconds leaves time for a second print to arrive before the printed text is
        // compared.
        Thread.sleep(2000); Host.waitUntil { true }
        assertEquals(printed, server.printedText())
    }
}
