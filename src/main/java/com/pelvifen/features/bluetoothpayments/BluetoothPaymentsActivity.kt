/*
 * Shows the device's bonded Bluetooth devices and the ones found by scanning, and lets the user
 * select, pair and unpair them. onCreate registers this activity as the Bluetooth observer and
 * registers the bond-state and discovery receivers, then initializes PlugPagManager, builds both
 * lists and starts a timed scan loop. Bluetooth reports back through the observer callbacks, which
 * clear the scanning state and rebuild the banners and lists. isDiscovering is shared by the scan
 * button and the timer so that only one scan is started at a time. onDestroy undoes the handler
 * loop, the observer and both receivers.
 */
package com.pelvifen.features.bluetoothpayments

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.ActivityBluetoothPaymentsBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.plugpag.PlugPagManager

class BluetoothPaymentsActivity : BaseActivity(), Bluetooth.BluetoothObservable {

    private val binding by lazy { ActivityBluetoothPaymentsBinding.inflate(layoutInflater) }
    /**
     * Set true before each scan and cleared only in onSetAvailableDevices, so if that callback
     * never arrives, neither the button nor the timer starts another scan.
     */
    private var isDiscovering = false
    private var hasDevices = false
    /**
     * Period of the automatic scan loop in milliseconds, which is 20 seconds.
     */
    private val timeoutToScan: Long = 20000
    private val discoveryHandler = Handler()
    /**
     * True only between onResume and onStop, and used to show the list toasts only while the
     * screen is visible; the list built in onCreate runs before onResume, so it shows no toast.
     */
    private var scanControl: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registered before the lists are built so that discovery and bond events from then on
        // reach this activity.
        setBluetoothRegisters()
        PlugPagManager.initialize(this.applicationContext)
        setupMessages()
        setupBondedDevicesList()
        setupAvailableDevicesList()
        // Runs after setupBondedDevicesList, which has already selected the first bonded device,
        // so the configuration starts from that selection.
        Bluetooth.configureBluetooth(paymentsPreferences)
        createDiscoveryService()
        setLayout()
        setupBehaviours()
    }

    override fun onResume() {
        super.onResume()
        scanControl = true
        setupMessages()
    }

    override fun onStop() {
        super.onStop()
        scanControl = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending self-rescheduling scan, which would otherwise keep firing after the
        // views are gone.
        discoveryHandler.removeCallbacksAndMessages(null)
        Bluetooth.unregister(this)
        // Each unregister pairs with a registerReceiver call in setBluetoothRegisters; both
        // receivers are registered once in onCreate.
        unregisterReceiver(Bluetooth.discoverReceiver)
        unregisterReceiver(Bluetooth.unPairingReceiver)
    }

    // Starts a scan every timeoutToScan ms unless one is already running, then reschedules itself.
    private fun createDiscoveryService() {
        // The loop has no stop condition here: it reschedules every 20 s (20000 ms) for as long as
        // the handler runs, until onDestroy removes it. The first automatic scan starts 20 s after
        // onCreate.
        discoveryHandler.postDelayed({
            // Same guard as the scan button, so a timer tick during a manual scan is skipped and
            // only reschedules.
            if (!isDiscovering) {
                isDiscovering = true
                setScanButton()
                scanDevices()
            }
            createDiscoveryService()
        }, timeoutToScan)
    }

    private fun setupMessages() {
        // The error banner shows when no device is bonded; the alert banner is hidden in both
        // branches.
        if(deviceNotConnected()) {
            binding.bluetoothMessageError.visible()
            binding.bluetoothMessageAlert.gone()
        } else {
            binding.bluetoothMessageAlert.gone()
            binding.bluetoothMessageError.gone()
        }
    }

    private fun deviceNotConnected(): Boolean {
        // Having zero bonded devices is what counts as not connected here.
        return Bluetooth.getBondedDevices().size == 0
    }

    /**
     * Both banner backgrounds must be GradientDrawable, or the casts throw ClassCastException.
     */
    private fun setLayout() {
        (binding.bluetoothMessageError.background as GradientDrawable).setColor(resources.getColor(R.color.bluetooth_red))
        (binding.bluetoothMessageAlert.background as GradientDrawable).setColor(resources.getColor(R.color.bluetooth_yellow))
    }

    private fun setupBehaviours() {
        binding.bluetoothScanDevices.setOnClickListener{
            if (!isDiscovering) {
                isDiscovering = true
                setScanButton()
                scanDevices()
            }
        }

        binding.actionbarActivityBluetoothPayments.setBackground(ContextCompat.getColor(this, R.color.background_gray))
        binding.actionbarActivityBluetoothPayments.enableBackButton({ finish() }, ColorManager.getColor2(applicationContext))
    }

    private fun setScanButton() {
        if (isDiscovering) {
            binding.bluetoothScanDevicesProgressBar.visible()
            binding.bluetoothScanDevicesMessage.text = getString(R.string.bluetooth_scanning_devices)
        } else {
            binding.bluetoothScanDevicesProgressBar.gone()
            binding.bluetoothScanDevicesMessage.text = getString(R.string.bluetooth_manual_scan_devices)
        }
    }

    private fun setBluetoothRegisters() {
        Bluetooth.register(this)
        // Bond state changes for any device go to the unpairing receiver.
        registerReceiver(Bluetooth.unPairingReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        registerReceiver(Bluetooth.discoverReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            // DISCOVERY_FINISHED is included as well, so the end of a scan is delivered, not only
            // each found device.
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        })
    }

    private fun setupBondedDevicesList() {
        val bondedDevices = Bluetooth.getBondedDevices()

        if (bondedDevices.isNotEmpty()) {
            binding.bluetoothBondedDevicesEmpty.gone()
            binding.bluetoothBondedDevicesList.visible()

            // Each rebuild makes the first bonded device the selection and stores its name, so
            // after a pair or unpair the first entry replaces any earlier choice.
            paymentsPreferences?.setBluetoothDevice(bondedDevices[0].name)
            Bluetooth.setSelectedBluetoothDevice(bondedDevices[0])

            val adapter = BluetoothDeviceAdapter(this, bondedDevices, true)

            // Tapping a bonded device selects it and reruns the Bluetooth configuration with it.
            adapter.onItemClick = { device ->
                Bluetooth.setSelectedBluetoothDevice(device)
                Bluetooth.configureBluetooth(paymentsPreferences)
            }

            // Deletion goes through a confirmation dialog before anything is unpaired.
            adapter.onDeleteClick = { showDeleteDeviceDialog(it) }

            binding.bluetoothBondedDevicesList.layoutManager = LinearLayoutManager(activity)
            binding.bluetoothBondedDevicesList.adapter = adapter


        } else {
            binding.bluetoothBondedDevicesEmpty.visible()
            binding.bluetoothBondedDevicesList.gone()
        }
    }

    private fun setupAvailableDevicesList() {
        val availableDevices = Bluetooth.getAvailableDevices()

        if (availableDevices.isNotEmpty()) {
            // For example, when a scan ends with devices while the screen is visible, the "new
            // device found" toast shows.
            if(scanControl){
                Toast.makeText(
                    this,
                    getString(R.string.bluetooth_new_device_found),
                    Toast.LENGTH_LONG
                ).show()
            }
            binding.bluetoothAvailableDevicesEmpty.gone()
            binding.bluetoothAvailableDevicesList.visible()

            val adapter = BluetoothDeviceAdapter(this, availableDevices)
            // Tapping a found device makes it the selection and starts pairing with it.
            adapter.onItemClick = { device ->
                Bluetooth.setSelectedBluetoothDevice(device)
                pairDevice(device)
            }
            binding.bluetoothAvailableDevicesList.layoutManager = LinearLayoutManager(activity)
            binding.bluetoothAvailableDevicesList.adapter = adapter

        } else {
            if(scanControl) {
                Toast.makeText(
                    this,
                    getString(R.string.bluetooth_no_devices_found),
                    Toast.LENGTH_LONG
                ).show()
            }
            binding.bluetoothAvailableDevicesEmpty.visible()
            binding.bluetoothAvailableDevicesList.gone()
        }
    }

    override fun onSetBluetoothDevice(device: BluetoothDevice?) {
        hasDevices = true
        // The !! throws NullPointerException if device or its name is null.
        paymentsPreferences?.setBluetoothDevice(device?.name!!)
        invalidateOptionsMenu()
    }

    override fun onSetAvailableDevices(device: BluetoothDevice?) {
        // Ends the scanning state, so the button shows the manual-scan text again and the next
        // scan is allowed.
        isDiscovering = false
        setScanButton()
        setupAvailableDevicesList()
    }

    /**
     * After a pairing the device moves between lists, so the banners and both lists are rebuilt.
     */
    override fun onSetPair() {
        Toast.makeText(
            this,
            getString(R.string.bluetooth_new_device_paired),
            Toast.LENGTH_LONG
        ).show()
        setupMessages()
        setupBondedDevicesList()
        setupAvailableDevicesList()
    }

    override fun onSetUnPair() {
        setupMessages()
        setupBondedDevicesList()
        setupAvailableDevicesList()
    }

    private fun scanDevices() {
        Bluetooth.scanDevices()
    }

    private fun pairDevice(device: BluetoothDevice?) {
        Bluetooth.pairDevice(device)
    }

    private fun unPairDevice(device: BluetoothDevice?) {
        // Throws NullPointerException on a null device; the only caller passes the non-null device
        // from the dialog.
        Bluetooth.unPairDevice(device!!)
    }

    private fun showDeleteDeviceDialog(bluetoothDevice: BluetoothDevice) {
        val title = getString(R.string.bluetooth_dialog_delete_device_title)
        val message = getString(R.string.bluetooth_dialog_delete_device_message)
        val ok = getString(R.string.bluetooth_dialog_delete_device_ok)

        val dialog = DeleteDeviceDialog(title, message, ok, tfStrong)
        dialog.show(fragmentManager , "")
        // The listener is attached after show(); both buttons dismiss the dialog, and only OK
        // unpairs.
        dialog.setOnClickListener(object : DeleteDeviceDialog.OnClickListener {
            override fun onOK() {
                unPairDevice(bluetoothDevice)
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }
}
