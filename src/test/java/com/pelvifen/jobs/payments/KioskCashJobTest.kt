/*
 * Runs the kiosk cash path. The settings turn identification off and make takeaway the default
 * delivery. The test sends a two-item cart (42,50 + 9,90), waits for the five payment cards and
 * chooses "Dinheiro". On the cash screen it checks the amount and delivery way, then confirms.
 * Once the conclusion screen opens, the server holds one order with a single offline cash payment
 * of 52.4. A second test shows that, with pag_seguro as processor, the credit card is listed but
 * tapping it starts nothing.
 */
package com.pelvifen.jobs.payments

import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.features.payments.features.checkout.cash.PaymentsCashActivity
import com.pelvifen.features.payments.features.checkout.cash.conclusion.PaymentsCashConclusionActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** At the kiosk the customer sends the cart, chooses cash on the payment options and confirms; the order goes out with its payment. */
@RunWith(RobolectricTestRunner::class)
class KioskCashJobTest {
    private lateinit var server: StandInServer

    @Before fun start() {
        server = Host.startServer()
        Kiosk.setting(server, "cd_identification_mode", "none")
        Kiosk.setting(server, "cd_kiosk_default_order_delivery_way", "takeaway")
    }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun cashPaymentSendsTheCartsOrder() {
        // The 42,50 + 9,90 prices are those of items 1001 and 2001 on the server; the cart's total
        // is 52,40.
        val options = Tablet.open<PaymentsOptionsActivity>(Kiosk.sendCart("1001", "2001"))   // 42,50 + 9,90
        PaymentsStatics.followThisApplication()
        // The cards fill in asynchronously. The test waits for all five before reading their names
        // in display order.
        Host.waitUntil { Kiosk.options(options).size == 5 }
        assertEquals(listOf("Mercado Pago", "Pix", "Crédito", "Débito", "Dinheiro"), Kiosk.options(options))

        val cash = Tablet.open<PaymentsCashActivity>(Kiosk.choose(options, "Dinheiro"))
        // The delivery way in the PaymentInfo extra comes from the
        // cd_kiosk_default_order_delivery_way setting made before each test.
        assertEquals("takeaway", (cash.intent.getSerializableExtra("payment_info") as PaymentInfo).deliveryWay)
        // The expected text is formatted with the default locale's "%.2f", the same format the
        // screen's text is compared against.
        assertEquals(String.format("%.2f", 52.4f), cash.findViewById<TextView>(R.id.value_to_pay_value).text.toString())
        Tablet.tap(cash, R.id.button_yes)

        Tablet.open<PaymentsCashConclusionActivity>(Tablet.nextStarted(cash, PaymentsCashConclusionActivity::class.java))
        // The order reached the server with one offline cash payment of the cart's total.
        val body = server.orders().single()["body"] as Map<*, *>
        val payment = (body["payments"] as List<*>).single() as Map<*, *>
        // The value, type and method of the only payment, in that order.
        assertEquals(listOf(52.4, "cash", "offline"), listOf(payment["value"], payment["type"], payment["method"]))
        assertEquals("takeaway", body["deliveryWay"])
    }

    @Test
    fun disabledCardOpensNothing() {
        Kiosk.setting(server, "cd_payment_processor", "pag_seguro")   // and no pinpad paired: card methods are off
        val options = Tablet.open<PaymentsOptionsActivity>(Kiosk.sendCart("1001"))
        Host.waitUntil { Kiosk.options(options).size == 5 }
        // Finds the "Crédito" card by name instead of a fixed position, so a change in card order
        // does not tap the wrong one.
        val credit = (0 until 5).first { Kiosk.options(options)[it] == "Crédito" }
        Tablet.tap(options.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPaymentOptions).getChildAt(credit).findViewById(R.id.btnSubmit))
        // Only a started activity would show the card as usable; null means nothing opened.
        assertNull(shadowOf(options).nextStartedActivity)
    }
}
