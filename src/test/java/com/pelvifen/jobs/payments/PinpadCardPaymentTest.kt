package com.pelvifen.jobs.payments

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.TextView
import br.com.obnelia.pagseguro.plugpag.PlugPagNativeStandIn
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.payments.dialog.ChargebackErrorDialog
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadPresenter
import com.pelvifen.features.payments.features.checkout.pinpad.sendorder.PinpadSendOrderActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
import com.pelvifen.jobs.background.Jobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast

/**
 * A card payment on the paired PagSeguro pinpad (the PlugPag stand-in), opened with the PaymentInfo the
 * payment options build for a card (destiny PAG_SEGURO, value = the total). Approved: the card data goes into Room and
 * on to the send-order screen.
 */
@RunWith(RobolectricTestRunner::class)
class PinpadCardPaymentTest {
    @Before fun prepare() {
        TabletHost.prepare()
        PaymentsStatics.followThisApplication()
        PlugPagNativeStandIn.reset()
        Bluetooth.setSelectedBluetoothDevice(null)
        shadowOf(Bluetooth.adapter).setEnabled(true)
    }
    @After fun stopApp() { stopKoin() }

    /** A pinpad paired and chosen on the Bluetooth screen: bonded, its name kept in the payments preferences. */
    private fun pairedPinpad(name: String = "PRO-12345678") {
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(Bluetooth.adapter).setBondedDevices(mutableSetOf(device))
        PelvifenStatics.paymentsPreferences!!.setBluetoothDevice(name)
    }

    private fun card(total: Float, type: PaymentType = PaymentType.CREDIT) =
        PaymentInfo(totalValue = total, value = total, paymentType = type, destiny = PaymentDestiny.PAG_SEGURO, deliveryWay = "onsite")

    private fun open(info: PaymentInfo) = Robolectric.buildActivity(PaymentsCheckoutPinpadActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PaymentsCheckoutPinpadActivity::class.java).putExtra("payment_info", info)).setup().get()

    private val PaymentsCheckoutPinpadActivity.status get() = findViewById<TextView>(R.id.payment_update_message).text.toString()

    @Test
    fun approvedCardPaymentIsStoredAndHandedToSendOrder() {
        pairedPinpad()
        val screen = open(card(42.5f))
        var next: Intent? = null
        Host.waitUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(PinpadSendOrderActivity::class.java.name, next!!.component!!.className)
        val paid = next!!.getSerializableExtra("paymentInfo") as PaymentInfo
        // The pinpad charged the amount in cents, and its answer is what the order carries.
        val charged = PlugPagNativeStandIn.getLastApprovedTransaction()
        assertEquals("42.50", charged.amount)
        assertEquals(paid.roomId, charged.userReference)
        assertEquals("MASTERCARD", paid.cardBrand)
        assertEquals("12345678", paid.pinpadId)
        assertEquals(charged.transactionId, paid.transactionId)
        assertEquals("544828XXXXXX0007", paid.cardNumber)
        assertEquals(PaymentMethod.PINPAD, paid.paymentMethod)
        assertTrue(screen.isFinishing)
        val stored = screen.db!!.paymentInfoDAO().getAll().single()
        assertEquals(charged.transactionId, stored.transactionId)
        assertEquals(42.5f, stored.value)
    }

    @Test
    fun refusedPaymentOffersTryAgainAndChangeOfMethod() {
        pairedPinpad()
        // A total of zero is refused by the pinpad.
        val screen = open(card(0f, PaymentType.DEBIT))
        Host.waitUntil { screen.status == screen.getString(R.string.payments_checkout_pinpad_status_error) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.payment_try_again).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.payment_change).visibility)
        assertNull(shadowOf(screen).nextStartedActivity)
        // Change of method drops the stored attempt and goes back to the options.
        assertEquals(1, screen.db!!.paymentInfoDAO().getAll().size)
        Tablet.tap(screen, R.id.payment_change)
        Host.waitUntil { screen.db!!.paymentInfoDAO().getAll().isEmpty() }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutAChosenPinpadNothingIsCharged() {
        shadowOf(Bluetooth.adapter).setBondedDevices(mutableSetOf())
        PelvifenStatics.paymentsPreferences!!.setBluetoothDevice("PRO-12345678")
        val screen = open(card(42.5f))
        Host.waitUntil { true }
        assertEquals(screen.getString(R.string.payments_checkout_pinpad_device_or_authentication), ShadowToast.getTextOfLatestToast())
        Tablet.tap(screen, R.id.payment_try_again)
        assertEquals(PlugPag_TRANS_NODATA, PlugPagNativeStandIn.getLastApprovedTransaction().result)
    }

    @Test
    fun chosenPinpadWithNoCachedServicesReadsAsNotConnected() {
        pairedPinpad()   // Robolectric's device, like one not yet queried, has no service UUIDs (null)
        Bluetooth.configureBluetooth(PelvifenStatics.paymentsPreferences)
        // What the payment options ask before enabling the card methods.
        assertEquals(Bluetooth.ConnectionState.DISCONNECTED, Bluetooth.hasConnection())
    }

    private val PlugPag_TRANS_NODATA = br.com.obnelia.pagseguro.plugpag.PlugPag.TRANS_NODATA

    @Test
    fun chargebackWithoutAChosenPinpadEndsInTheChargebackErrorDialog() {
        // A crash of the task would end the app (its crash handler exits): the guard refuses that exit.
        Jobs.ExitGuard.install()
        try {
            shadowOf(Bluetooth.adapter).setBondedDevices(mutableSetOf())
            val screen = open(card(42.5f))
            // The chargeback as the screen starts it, with no pinpad chosen.
            PaymentsCheckoutPinpadPresenter(screen).startChargebackPayment()
            Host.waitUntil { screen.dialogChargebackVisible }
            assertTrue(screen.fragmentManager.findFragmentByTag("") is ChargebackErrorDialog)
            assertEquals(0, Jobs.ExitGuard.exits)
        } finally { Jobs.ExitGuard.remove() }
    }

    @Test
    fun chosenPinpadWhoseNameCannotBeReadEndsInTheErrorState() {
        Jobs.ExitGuard.install()
        try {
            // The system gives no name for the chosen pinpad, as while Bluetooth is off.
            Bluetooth.setSelectedBluetoothDevice(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"))
            val screen = open(card(42.5f))
            Host.waitUntil { screen.status == screen.getString(R.string.payments_checkout_pinpad_status_error) }
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.payment_try_again).visibility)
            assertEquals(0, Jobs.ExitGuard.exits)
        } finally { Jobs.ExitGuard.remove() }
    }
}
