/*
 * Drives the partial-amount keypad under Robolectric. It opens the keypad with a PaymentInfo whose
 * total is 50 and whose paid part is 20, so 30 is owed. Keys are tapped by finding each button's
 * id from its character, and the display is read back as text. The checkout that Next or a
 * go_to_checkout extra starts is read, with the PaymentInfo it carries, from the activity's
 * shadow. Amounts are typed as cents, so each digit shifts the value one place left. The last test
 * reaches the keypad through the payment options instead, against a stub server.
 */
package com.pelvifen.jobs.payments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelvifen.R
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view.PaymentMercadoPagoActivity
import com.pelvifen.features.payments.features.keyboard.PaymentsKeyboardActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.paymentapi.view.PaymentApiActivity
import com.pelvifen.features.payments.features.options.mpv.PaymentsOptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The partial-amount keypad, opened as the checkout routes open it (a PaymentInfo with the total and what was
 * already paid): the amount typed is what the next checkout charges.
 */
@RunWith(RobolectricTestRunner::class)
class PartialAmountKeypadTest {
    /**
     * stopKoin() after every test lets the next test's application start Koin again.
     */
    @Before fun prepare() = TabletHost.prepare()
    @After fun stopApp() { stopKoin() }

    /**
     * setup() takes the activity through its start lifecycle, so any checkout it starts by itself
     * is already recorded when this returns. go_to_checkout is added only when true; otherwise the
     * intent has no such extra.
     */
    private fun open(info: PaymentInfo, goToCheckout: Boolean = false) = Robolectric.buildActivity(PaymentsKeyboardActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PaymentsKeyboardActivity::class.java).putExtra("payment_info", info)
            .apply { if (goToCheckout) putExtra("go_to_checkout", true) }).setup().get()

    /**
     * Each character is one tap: '<' is backspace, and any other character c taps the view whose
     * id is payments_keyboard_button_c, so "01" taps button 0 and then button 1.
     */
    private fun PaymentsKeyboardActivity.press(keys: String) = keys.forEach {
        val id = when (it) {
            '<' -> R.id.payments_keyboard_button_backspace
            else -> resources.getIdentifier("payments_keyboard_button_$it", "id", packageName)
        }
        Tablet.tap(findViewById<View>(id))
    }
    private fun PaymentsKeyboardActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private val PaymentsKeyboardActivity.next get() = findViewById<View>(R.id.payments_keyboard_button_next)

    /**
     * Every test that opens the keypad directly owes 30: totalValue 50 minus paidValue 20.
     */
    private fun info(destiny: PaymentDestiny) =
        PaymentInfo(totalValue = 50f, paidValue = 20f, destiny = destiny, paymentType = PaymentType.CREDIT, deliveryWay = "onsite")

    @Test
    fun typedPartOfTheBillIsWhatThePinpadCharges() {
        val screen = open(info(PaymentDestiny.PAG_SEGURO))
        assertEquals(50f.formatToCurrencyPrefix(), screen.text(R.id.payments_keyboard_total_value))
        assertEquals(30f.formatToCurrencyPrefix(), screen.text(R.id.payments_keyboard_have_to_pay_value))
        screen.press("01250")   // a leading zero is not a digit
        // The digits 1, 2, 5 and 0 make 1250 cents, shown with a comma as 12,50, which is within
        // the 30 owed.
        assertEquals("12,50", screen.text(R.id.payments_keyboard_value))
        assertTrue(screen.next.isEnabled)
        Tablet.tap(screen.next)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PaymentsCheckoutPinpadActivity::class.java.name, started.component!!.className)
        // The checkout receives the PaymentInfo with value set to the typed 12.5, while the total
        // stays 50.
        val sent = started.getSerializableExtra("payment_info") as PaymentInfo
        assertEquals(12.5f, sent.value)
        assertEquals(50f, sent.totalValue)
    }

    @Test
    fun moreThanWhatIsOwedIsRefusedAndBackspaceFixesIt() {
        val screen = open(info(PaymentDestiny.MERCADO_PAGO))
        // 3001 cents is 30,01, one cent over the 30 owed, so Next turns off and the error message
        // names 30.
        screen.press("3001")
        assertEquals("30,01", screen.text(R.id.payments_keyboard_value))
        assertFalse(screen.next.isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.payments_keyboard_error).visibility)
        assertEquals(screen.getString(R.string.payments_keyboard_error_message, 30f.formatToCurrencyPrefix()),
            screen.text(R.id.payments_keyboard_error_message))
        // Backspace drops the last digit: 3001 becomes 300, shown as 3,00, and the error goes
        // away.
        screen.press("<")
        assertEquals("3,00", screen.text(R.id.payments_keyboard_value))
        assertTrue(screen.next.isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.payments_keyboard_error).visibility)
        // Exactly what is owed is allowed; the keypad takes six digits at most.
        screen.press("<<<3000991")
        // Three backspaces empty 300. Then 3, 0, 0, 0, 9 and 9 fill six digits, and the final 1 is
        // ignored, giving 3000,99.
        assertEquals("3000,99", screen.text(R.id.payments_keyboard_value))
        screen.press("<<<<<<3000")
        // Six backspaces empty the display; 3000 is 30,00, exactly the owed amount, so Next is
        // enabled.
        assertEquals("30,00", screen.text(R.id.payments_keyboard_value))
        assertTrue(screen.next.isEnabled)
        Tablet.tap(screen.next)
        // The checkout class follows the destiny: PAG_SEGURO went to the pinpad, and MERCADO_PAGO
        // goes to PaymentMercadoPagoActivity.
        assertEquals(PaymentMercadoPagoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Deleting everything leaves nothing to pay: Next is off, without the error.
        screen.press("<<<<")
        // Four backspaces take 3000 down to no digits, shown as 0,00.
        assertEquals("0,00", screen.text(R.id.payments_keyboard_value))
        assertFalse(screen.next.isEnabled)
    }

    @Test
    fun resumedCheckoutForwardsTheStoredAmountAtOnce() {
        // With go_to_checkout and a stored value of 30, setup alone fills the display with 30,00
        // and starts the pinpad checkout; no key and no Next tap are involved.
        val screen = open(info(PaymentDestiny.PAG_SEGURO).apply { value = 30f }, goToCheckout = true)
        assertEquals("30,00", screen.text(R.id.payments_keyboard_value))
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PaymentsCheckoutPinpadActivity::class.java.name, started.component!!.className)
        assertEquals(30f, (started.getSerializableExtra("payment_info") as PaymentInfo).value)
    }

    @Test
    fun resumedStoneCheckoutGoesToThePaymentApiAsNextDoes() {
        // For a STONE destiny the same resume path starts PaymentApiActivity, the screen that the
        // terminal test below reaches by tapping Next.
        val screen = open(info(PaymentDestiny.STONE).apply { value = 30f }, goToCheckout = true)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PaymentApiActivity::class.java.name, started.component!!.className)
        assertEquals(30f, (started.getSerializableExtra("payment_info") as PaymentInfo).value)
    }

    @Test
    fun terminalKeypadSplitsTheCartTotalAndChargesThePart() {
        // The stub server answers the setting requests below. The finally block stops it and
        // resets the tablet even when an assertion fails.
        val server = Host.startServer()
        try {
            Host.stub("setting?type=cd_identification_mode&value=none&enabled=true")
            Host.stub("setting?type=cd_kiosk_default_order_delivery_way&value=takeaway&enabled=true")
            Host.stub("setting?type=mp_partial_payment&value=1&enabled=true")
            val options = Tablet.open<PaymentsOptionsActivity>(Kiosk.sendCart("1001", "2001", mode = SetupMode.TERMINAL))
            // This is called once the options screen is open, so that PaymentUtils uses this
            // test's Room database and payments preferences.
            PaymentsStatics.followThisApplication()
            // The test waits for the options list to hold five entries before choosing Crédito.
            Host.waitUntil { Kiosk.options(options).size == 5 }
            val keypad = Tablet.open<PaymentsKeyboardActivity>(Kiosk.choose(options, "Crédito"))
            // With nothing typed yet, the owed amount equals the total the keypad later sends on,
            // 52,40.
            assertEquals(52.4f.formatToCurrencyPrefix(), keypad.text(R.id.payments_keyboard_have_to_pay_value))
            // 2000 cents is 20,00, which is below the 52,40 owed.
            keypad.press("2000")
            Tablet.tap(keypad.next)
            val sent = shadowOf(keypad).nextStartedActivity
            assertEquals(PaymentApiActivity::class.java.name, sent.component!!.className)
            val info = sent.getSerializableExtra("payment_info") as PaymentInfo
            // deliveryWay matches the stubbed default delivery-way setting, takeaway, not the
            // onsite used by the direct-open tests.
            assertEquals(listOf(20f, 52.4f, PaymentType.CREDIT, "takeaway"), listOf(info.value, info.totalValue, info.paymentType, info.deliveryWay))
        } finally { server.stop(); Tablet.reset() }
    }
}
