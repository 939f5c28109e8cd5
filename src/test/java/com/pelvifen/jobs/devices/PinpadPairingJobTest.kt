/*
 * Tests the Bluetooth payments screen on Robolectric's shadow adapter. Devices are built with
 * shadow state, and the system broadcasts for discovery and for bond changes are sent by hand.
 * Three things are checked together: the screen's lists, the Bluetooth object's selected device,
 * and the device name saved in payments preferences, since choosing a pinpad updates all three.
 * Before each test the adapter is enabled, with no bonded devices and nothing selected. After each
 * test the activity is torn down and Koin is stopped.
 */
package com.pelvifen.jobs.devices

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.bluetoothpayments.BluetoothPaymentsActivity
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import com.pelvifen.host.TabletHost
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

/** Finding, pairing and choosing the PagSeguro pinpad on the Bluetooth screen (Robolectric's Bluetooth). */
@RunWith(RobolectricTestRunner::class)
class PinpadPairingJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Taken from Bluetooth.adapter, so the shadow is the same adapter the screen queries.
     */
    private val adapter get() = shadowOf(Bluetooth.adapter)

    @Before fun prepare() {
        TabletHost.prepare()
        adapter.setEnabled(true)
        // Starting with no bonded devices and no selection lets each test set exactly what the
        // screen will find.
        adapter.setBondedDevices(mutableSetOf())
        Bluetooth.setSelectedBluetoothDevice(null)
    }
    /**
     * Kept so teardown can pause, stop and destroy the activity, and so the rotation test can
     * recreate it.
     */
    private var screen: org.robolectric.android.controller.ActivityController<BluetoothPaymentsActivity>? = null
    @After fun stopApp() { screen?.pause()?.stop()?.destroy(); stopKoin() }

    private fun open() = Robolectric.buildActivity(BluetoothPaymentsActivity::class.java).also { screen = it }.setup().get()

    /**
     * setCreatedBond(true) makes createBond succeed on the shadow device; the pairing and removal
     * flows depend on it.
     */
    private fun device(name: String, address: String) = ShadowBluetoothDevice.newInstance(address)
        .also { shadowOf(it).setName(name); shadowOf(it).setCreatedBond(true) }

    /** What the system broadcasts when a bond changes. */
    private fun bondChanged(device: BluetoothDevice, from: Int, to: Int) = app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, to)
        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, from))

    /**
     * A hidden list counts as empty. Idling the main looper first lets the adapter lay out pending
     * rows, so childCount includes them; only rows that are laid out are read.
     */
    private fun Activity.names(list: Int): List<String> {
        val rv = findViewById<RecyclerView>(list)
        if (rv.visibility != View.VISIBLE) return emptyList()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.list_item_bluetooth_device_name).text.toString() }
    }

    @Test
    fun discoveredPinpadIsPairedAndChosen() {
        val screen = open()
        // With no bonded pinpad the error message is visible.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bluetooth_message_error).visibility)

        Tablet.tap(screen, R.id.bluetooth_scan_devices)
        assertTrue(Bluetooth.adapter.isDiscovering)
        assertEquals(screen.getString(R.string.bluetooth_scanning_devices), screen.findViewById<TextView>(R.id.bluetooth_scan_devices_message).text)
        val pinpad = device("PRO-77AA", "00:11:22:33:44:01")
        // Two devices are found, but only the first is expected in the available list.
        for (found in listOf(pinpad, device("JBL Speaker", "00:11:22:33:44:02")))
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        Host.waitUntil { screen.names(R.id.bluetooth_available_devices_list).isNotEmpty() }
        assertEquals(listOf("PRO-77AA"), screen.names(R.id.bluetooth_available_devices_list))

        // The tap bonds the device. The shadow adapter still has to be given the new bonded set,
        // and the bond broadcast sent, before the bonded list can show it.
        Tablet.tap(screen.findViewById<RecyclerView>(R.id.bluetooth_available_devices_list).getChildAt(0))
        assertEquals(BluetoothDevice.BOND_BONDED, pinpad.bondState)
        adapter.setBondedDevices(mutableSetOf(pinpad))
        bondChanged(pinpad, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED)
        Host.waitUntil { screen.names(R.id.bluetooth_bonded_devices_list).isNotEmpty() }

        assertEquals(listOf("PRO-77AA"), screen.names(R.id.bluetooth_bonded_devices_list))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bluetooth_message_error).visibility)
        // The saved name and the selected device must both point at the newly paired pinpad.
        assertEquals("PRO-77AA", PelvifenStatics.paymentsPreferences!!.getBluetoothDevice())
        assertEquals(pinpad, Bluetooth.getSelectedBluetoothDevice())
    }

    @Test
    fun bondedPinpadsAreListedChosenAndRemoved() {
        val pro = device("PRO-1", "00:11:22:33:44:11")
        val mobi = device("MOBI-2", "00:11:22:33:44:12")
        // Three bonded devices are set, but the assertion compares sets, since the screen's row
        // order is not fixed.
        val bonded = linkedSetOf(pro, mobi, device("Car Kit", "00:11:22:33:44:13"))
        bonded.forEach { shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED) }
        adapter.setBondedDevices(bonded)
        val screen = open()
        // Only PagSeguro terminals are listed; opening the screen chooses the first one.
        assertEquals(setOf("PRO-1", "MOBI-2"), screen.names(R.id.bluetooth_bonded_devices_list).toSet())
        // Whichever row comes first is chosen on open, so the other pinpad is picked relative to
        // it.
        val first = screen.names(R.id.bluetooth_bonded_devices_list)[0]
        assertEquals(first, PelvifenStatics.paymentsPreferences!!.getBluetoothDevice())

        // Tapping another bonded terminal chooses it.
        val other = if (first == "PRO-1") mobi else pro
        val list = screen.findViewById<RecyclerView>(R.id.bluetooth_bonded_devices_list)
        // The row index is looked up by name each time because the test does not fix the list
        // order.
        Tablet.tap(list.getChildAt(screen.names(R.id.bluetooth_bonded_devices_list).indexOf(other.name)))
        assertEquals(other, Bluetooth.getSelectedBluetoothDevice())
        assertEquals(other.name, PelvifenStatics.paymentsPreferences!!.getBluetoothDevice())

        // The bin asks first; OK unpairs the terminal.
        Tablet.tap(list.getChildAt(screen.names(R.id.bluetooth_bonded_devices_list).indexOf(other.name))
            .findViewById<View>(R.id.list_item_bluetooth_delete_button))
        Host.waitUntil { screen.fragmentManager.findFragmentByTag("") != null }
        val dialog = screen.fragmentManager.findFragmentByTag("") as android.app.DialogFragment
        Tablet.tap(dialog.view!!.findViewById<View>(R.id.dialog_delete_device_ok_button))
        // Confirming with OK removes the bond on the shadow device.
        assertEquals(BluetoothDevice.BOND_NONE, other.bondState)

        // Pairing a new terminal unpairs every other bonded device.
        val w = device("W-3", "00:11:22:33:44:14")
        // After a new bond and its broadcast, the one remaining earlier pinpad must be unbonded
        // while the new device stays bonded.
        w.createBond()
        bondChanged(w, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED)
        Host.waitUntil { true }
        val kept = if (other == pro) mobi else pro
        assertEquals(BluetoothDevice.BOND_NONE, kept.bondState)
        assertEquals(BluetoothDevice.BOND_BONDED, w.bondState)
    }

    @Test
    fun aRotationClosesTheRemovalQuestion() {
        val pro = device("PRO-1", "00:11:22:33:44:21").also { shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED) }
        adapter.setBondedDevices(mutableSetOf(pro))
        val screen = open()
        // Called only for its looper idle, so the row exists before its bin is tapped.
        screen.names(R.id.bluetooth_bonded_devices_list)
        Tablet.tap(screen.findViewById<RecyclerView>(R.id.bluetooth_bonded_devices_list).getChildAt(0).findViewById<View>(R.id.list_item_bluetooth_delete_button))
        Host.waitUntil { screen.fragmentManager.findFragmentByTag("") != null }
        // The rebuilt question would have lost its buttons' actions and cannot be cancelled: it goes, the terminal stays.
        val rotated = this.screen!!.recreate().get()
        Host.waitUntil { true }
        assertNull(rotated.fragmentManager.findFragmentByTag(""))
        assertEquals(BluetoothDevice.BOND_BONDED, pro.bondState)
    }
}
