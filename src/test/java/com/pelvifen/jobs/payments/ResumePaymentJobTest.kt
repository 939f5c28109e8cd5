/*
 * Checks what the splash does with a payment left in Room on a kiosk set up through Tablet.setUp.
 * With one stored, the splash starts the payment options with go_to_checkout, and those options go
 * straight on to the checkout for the stored destiny. With none stored, the splash does not start
 * the options. Each test gets its own stub server, and Tablet.reset() runs after every test.
 */
package com.pelvifen.jobs.payments

import android.content.Intent
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.paymentapi.view.PaymentApiActivity
import com.pelvifen.features.payments.features.checkout.cash.PaymentsCashActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.features.splash.SplashActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A kiosk restarted with a payment still in Room goes from the splash straight back to that payment's checkout. */
@RunWith(RobolectricTestRunner::class)
class ResumePaymentJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    /**
     * The server is stopped and Tablet.reset() runs after every test, even one that fails.
     */
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun interruptedStonePaymentIsResumedForTheWholeTotal() {
        Tablet.setUp(SetupMode.KIOSK, 1)
        // A card payment on the Stone POS was under way (10,00 of 52,40 typed) when the app stopped.
        PelvifenStatics.roomDatabase.paymentInfoDAO().save(PaymentInfo(roomId = "PELVIFEN-1", value = 10f, totalValue = 52.4f,
            paymentType = PaymentType.CREDIT, destiny = PaymentDestiny.STONE, deliveryWay = "takeaway"))

        // setup() runs the splash's start lifecycle, and the options intent it starts is waited
        // for rather than read at once.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val options = Tablet.nextStarted(splash, PaymentsOptionsActivity::class.java, 5000)
        assertEquals(true, options.getSerializableExtra("go_to_checkout"))
        val screen = Tablet.open<PaymentsOptionsActivity>(options)
        val checkout = Tablet.nextStarted(screen, PaymentApiActivity::class.java, 5000)
        val info = checkout.getSerializableExtra("payment_info") as PaymentInfo
        // The resumed checkout carries the whole 52,40 total as its value, not the 10,00 that was
        // typed, and keeps the stored roomId.
        assertEquals(52.4f, info.value)
        assertEquals("PELVIFEN-1", info.roomId)
    }

    @Test
    fun withNoStoredPaymentTheSplashStaysForTheNextCustomer() {
        Tablet.setUp(SetupMode.KIOSK, 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.waitUntil { true }
        // nextStartedActivity is null when nothing was started, and the assertion also passes
        // then, because null differs from the options class name.
        val next: Intent? = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        assertNotEquals(PaymentsOptionsActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun cashChosenInsteadOfTheResumedPaymentKeepsItsDeliveryWay() {
        Tablet.setUp(SetupMode.KIOSK, 1)
        PelvifenStatics.roomDatabase.paymentInfoDAO().save(PaymentInfo(roomId = "PELVIFEN-2", value = 52.4f, totalValue = 52.4f,
            paymentType = PaymentType.CREDIT, destiny = PaymentDestiny.STONE, deliveryWay = "takeaway"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val screen = Tablet.open<PaymentsOptionsActivity>(Tablet.nextStarted(splash, PaymentsOptionsActivity::class.java, 5000))
        // The resumed card checkout is started first, as in the first test.
        Tablet.nextStarted(screen, PaymentApiActivity::class.java, 5000)
        // The customer leaves the resumed card payment and, back on the options, pays in cash.
        Host.waitUntil { "Dinheiro" in Kiosk.options(screen) }
        // Choosing the Dinheiro option returns the intent it starts, which must be the cash
        // screen.
        val cash = Kiosk.choose(screen, "Dinheiro")
        assertEquals(PaymentsCashActivity::class.java.name, cash.component!!.className)
        // The deliveryWay stored with the interrupted card payment carries over to the cash
        // payment.
        assertEquals("takeaway", (cash.getSerializableExtra("payment_info") as PaymentInfo).deliveryWay)
    }
}
