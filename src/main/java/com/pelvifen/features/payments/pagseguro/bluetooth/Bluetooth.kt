/*
 * Keeps one shared set of Bluetooth state for the payments feature: the selected reader, the
 * latest discovered device and pair/unpair flags, each with a setter that notifies registered
 * observers. Devices are filtered to those whose names start with one of a fixed set of prefixes.
 * Discovery and bond changes arrive through the two broadcast receivers, which callers must
 * register with the platform themselves; these feed setAvailableDevice, setPair and setUnPair.
 * configureBluetooth restores the selected device from preferences by name, and hasConnection
 * probes it with a short RFCOMM connect.
 */
package com.pelvifen.features.payments.pagseguro.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.pelvifen.features.payments.preferences.PaymentsPreferences
import java.lang.reflect.Method
import java.util.UUID

object Bluetooth {

    /**
     * Evaluated once, when the object is first accessed, and reused by every scan, bond query and
     * enable/disable call.
     */
    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Filled only by discoverReceiver and never cleared here, so devices from earlier scans stay
     * listed.
     */
    private val availableDevices: MutableList<BluetoothDevice> = mutableListOf()
    private var sSelectedBluetoothDevice: BluetoothDevice? = null
    private var sAvailableDevice: BluetoothDevice? = null
    private var sPair: Boolean? = null
    private var sUnPair: Boolean? = null

    /**
     * Created lazily by register or unregister, so notifications before any registration are
     * skipped.
     */
    private var sObservables: MutableList<BluetoothObservable>? = null

    /**
     * Observers are called in registration order on each setter call, even when the stored value
     * is unchanged.
     */
    interface BluetoothObservable {
        fun onSetBluetoothDevice(device: BluetoothDevice?)
        fun onSetAvailableDevices(device: BluetoothDevice?)
        fun onSetPair()
        fun onSetUnPair()
    }

    enum class ConnectionState {
        CHECKING,
        CONNECTED,
        DISCONNECTED
    }

    fun getSelectedBluetoothDevice(): BluetoothDevice? {
        return sSelectedBluetoothDevice
    }

    /**
     * Stores the device and then notifies every observer with the same value, including null.
     */
    fun setSelectedBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
        sSelectedBluetoothDevice = bluetoothDevice

        sObservables?.let {
            if (it.isNotEmpty()) {
                for (observable in it) {
                    observable.onSetBluetoothDevice(bluetoothDevice)
                }
            }
        }
    }

    fun getAvailableDevice(): BluetoothDevice? {
        return sAvailableDevice
    }

    fun setAvailableDevice(device: BluetoothDevice?) {
        sAvailableDevice = device

        sObservables?.let {
            if (it.isNotEmpty()) {
                for (observable in it) {
                    observable.onSetAvailableDevices(device)
                }
            }
        }
    }

    fun getPair(): Boolean? {
        return sPair
    }

    /**
     * The callback carries no value, so observers must read getPair() to see what was stored.
     */
    fun setPair(pair: Boolean?) {
        sPair = pair

        sObservables?.let {
            if (it.isNotEmpty()) {
                for (observable in it) {
                    observable.onSetPair()
                }
            }
        }
    }

    fun getUnPair(): Boolean? {
        return sUnPair
    }

    fun setUnPair(unPair: Boolean?) {
        sUnPair = unPair

        sObservables?.let {
            if (it.isNotEmpty()) {
                for (observable in it) {
                    observable.onSetUnPair()
                }
            }
        }
    }

    /**
     * CHECKING is never returned here; only CONNECTED or DISCONNECTED result.
     */
    fun hasConnection(): ConnectionState {
        // Uses the first service UUID the device reports; a missing selection or no UUIDs means
        // DISCONNECTED without opening a socket.
        val uuid = getSelectedBluetoothDevice()?.uuids?.firstOrNull() ?: return ConnectionState.DISCONNECTED
        val socket: BluetoothSocket? = getSelectedBluetoothDevice()?.createRfcommSocketToServiceRecord(
            UUID.fromString(uuid.toString())
        )

        if (socket != null) {
            try {
                // connect() blocks until the link is made or throws, so reaching the next lines
                // means the reader answered; the socket is closed straight away because this is
                // only a probe.
                socket.connect()
                socket.isConnected
                socket.close()

                return ConnectionState.CONNECTED
            } catch (e: Exception) {
                // Closing may throw as well, so it is wrapped to keep DISCONNECTED as the result.
                runCatching { socket.close() }
                return ConnectionState.DISCONNECTED
            }
        }

        return ConnectionState.DISCONNECTED
    }

    /**
     * No duplicate check: registering the same observer twice makes it receive each notification
     * twice.
     */
    fun register(observable: BluetoothObservable) {
        if (sObservables == null) {
            sObservables = mutableListOf()
        }

        sObservables?.add(observable)
    }

    /**
     * remove() drops one occurrence only; a null argument just ensures the list exists.
     */
    fun unregister(observable: BluetoothObservable?) {
        if (sObservables == null) {
            sObservables = mutableListOf()
        }

        observable?.let { sObservables?.remove(it) }
    }

    /**
     * Returns the already-bonded devices that pass the name-prefix filter, in the order the
     * adapter reports them.
     */
    fun getBondedDevices(): List<BluetoothDevice> {
        val pairedDevices: Set<BluetoothDevice> = adapter.bondedDevices

        val vetBondedDevices = mutableListOf<BluetoothDevice>()
        val haveToPairDevices = mutableListOf<BluetoothDevice>()

        for (device: BluetoothDevice in pairedDevices) {
            if (isPagSeguroDevices(device)) {
                if (!vetBondedDevices.contains(device)) {
                    haveToPairDevices.add(device)
                }
            }
        }

        vetBondedDevices.addAll(haveToPairDevices)

        return vetBondedDevices
    }

    /**
     * Keeps discovered devices that match the prefix filter and whose name does not match any
     * bonded device, so readers already paired are left out of the choice to pair.
     */
    fun getAvailableDevices(): List<BluetoothDevice> {
        val vetAvailableDevices = mutableListOf<BluetoothDevice>()
        val haveToPairDevices = mutableListOf<BluetoothDevice>()

        for (device: BluetoothDevice in availableDevices) {
            if (isPagSeguroDevices(device)) {
                if (!vetAvailableDevices.contains(device)) {
                    device.name?.let {
                        if (isNotBonded(it)) {
                            haveToPairDevices.add(device)
                        }
                    }
                }
            }
        }

        vetAvailableDevices.addAll(haveToPairDevices)

        return vetAvailableDevices
    }

    /**
     * Compares names, not addresses, so two readers sharing a name count as the same device.
     */
    private fun isNotBonded(name: String): Boolean {
        val pairedDevice: Set<BluetoothDevice> = adapter.bondedDevices
        for (device: BluetoothDevice in pairedDevice) {
            if (device.name == name) {
                return false
            }
        }
        return true
    }

    /**
     * A device with no name is rejected; otherwise the name must begin with one of the listed
     * prefixes.
     */
    private fun isPagSeguroDevices(device: BluetoothDevice): Boolean {
        val deviceName = device.name ?: return false

        return deviceName.startsWith("PRO-") ||
                deviceName.startsWith("W-") ||
                deviceName.startsWith("W+-") ||
                deviceName.startsWith("MOBI-") ||
                deviceName.startsWith("PAX-") ||
                deviceName.startsWith("PLUS-") ||
                deviceName.startsWith("MCHIP-")
    }

    /**
     ** ==================================================
     **                  Select Device
     ** ==================================================
     */
    fun configureBluetooth(paymentsPreferences: PaymentsPreferences?) {
        // An existing in-memory selection wins; preferences are read only when nothing is selected
        // yet.
        if (getSelectedBluetoothDevice() == null && paymentsPreferences != null) {
            paymentsPreferences.getBluetoothDevice()?.let { getSelectedDeviceFromPreferences(it) }
        }
    }

    /**
     * Example: saved name "B", bonded matches [A, B] selects B; if the saved name is not bonded,
     * A, the first match, is selected. With no bonded matches nothing changes.
     */
    fun getSelectedDeviceFromPreferences(name: String) {
        if (getBondedDevices().isNotEmpty()) {
            var result: BluetoothDevice? = null

            for (device in getBondedDevices()) {
                if (device.name == name) {
                    result = device
                    break
                }
            }

            setSelectedBluetoothDevice(result ?: getBondedDevices()[0])
        }
    }

    /**
     ** ==================================================
     **                  Bluetooth
     ** ==================================================
     */
    private fun turnOn() {
        adapter.enable()
    }

    private fun turnOff() {
        adapter.disable()
    }

    /**
     * Enables the adapter first when it is off, then asks it to start discovery; results arrive
     * through discoverReceiver.
     */
    fun scanDevices() {
        if (!adapter.isEnabled) {
            turnOn()
        }

        adapter.startDiscovery()
    }

    fun pairDevice(device: BluetoothDevice?) {
        try {
            device?.createBond()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls removeBond by reflection, since it is looked up by name; any failure is printed and
     * swallowed.
     */
    fun unPairDevice(device: BluetoothDevice) {
        try {
            val method: Method = device.javaClass.getMethod("removeBond")
            method.invoke(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     ** ==================================================
     **                  Receiver
     ** ==================================================
     */
    val discoverReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles found devices and the end of discovery; the end is announced to observers as a
        // null available device.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothDevice.ACTION_FOUND) {
                val device = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
                if (device.name != null && isPagSeguroDevices(device)) {
                    var deviceFound: BluetoothDevice? = null
                    for (availableDevice in availableDevices) {
                        // Deduplicates by name, so a device seen again in the same or a later scan
                        // is neither stored nor announced twice.
                        if (availableDevice.name == device.name) {
                            deviceFound = availableDevice
                            break
                        }
                    }

                    if (deviceFound == null) {
                        availableDevices.add(device)
                        setAvailableDevice(device)
                    }
                }
            } else if (action == BluetoothAdapter.ACTION_DISCOVERY_FINISHED) {
                setAvailableDevice(null)
            }
        }
    }

    val unPairingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                val bonded = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)
                val previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Int.MIN_VALUE)
                // Removes the bond of every other bonded device, whatever its name, so only the
                // device in this broadcast stays paired; each removal may itself cause another
                // bond-state broadcast.
                val devices = adapter.bondedDevices
                for (device in devices) {
                    if (device != bonded) {
                        unPairDevice(device)
                    }
                }
                // Only a finished pairing (BONDING to BONDED) or a removed bond (BONDED to NONE)
                // sets a flag; other transitions, such as a failed pairing, do nothing.
                if (state == BluetoothDevice.BOND_BONDED && previousState == BluetoothDevice.BOND_BONDING) {
                    setPair(true)
                } else if (state == BluetoothDevice.BOND_NONE && previousState == BluetoothDevice.BOND_BONDED) {
                    setUnPair(true)
                }
            }
        }
    }
}
