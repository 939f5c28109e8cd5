/*
 * Lists Bluetooth devices in a RecyclerView and hands the matching device to onItemClick for a row
 * tap or to onDeleteClick for a delete tap. When isPaired is set, each row gets a green Bluetooth
 * icon and a visible delete button. Binding writes to the views found by the latest
 * onCreateViewHolder, so it relies on each holder being bound right after it is created.
 */
package com.pelvifen.features.bluetoothpayments

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.core.extension.visible

class BluetoothDeviceAdapter(private val context: Context,
                             private val devices: List<BluetoothDevice>,
                             private val isPaired: Boolean = false): RecyclerView.Adapter<BluetoothDeviceAdapter.ViewHolder>() {

    private var deviceName: TextView? = null
    private var deleteButton: ImageButton? = null
    private var deviceIcon: ImageView? = null

    /**
     * Both callbacks default to no-ops, so taps do nothing until the owner assigns them.
     */
    var onItemClick : (BluetoothDevice) -> Unit = {}
    var onDeleteClick : (BluetoothDevice) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the list (not attached), so the layout's own root size holds.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_bluetooth_device, parent, false)

        deviceName = view.findViewById(R.id.list_item_bluetooth_device_name)
        deleteButton = view.findViewById(R.id.list_item_bluetooth_delete_button)
        deviceIcon = view.findViewById(R.id.list_item_bluetooth_device_image)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // BluetoothDevice.getName can return null, which leaves the text empty; the !! throws only
        // if the name view was never found.
        deviceName!!.text = devices[position].name

        if(isPaired){
            // Below API 16 the background property setter does not exist, so the older deprecated
            // call is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                deviceIcon?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_device_bluetooth_green))
            } else {
                deviceIcon?.background = ContextCompat.getDrawable(context, R.drawable.ic_device_bluetooth_green)
            }
            deleteButton?.visible()
        }

        // The listener keeps the position from bind time, so a tap deletes whatever device sits at
        // that index in the list.
        deleteButton?.setOnClickListener {
            onDeleteClick(devices[position])
        }
        // The item views are kept in adapter fields, so holders are not recycled
        holder.setIsRecyclable(false)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    inner class ViewHolder (itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {

        init {
            // adapterPosition is read at tap time, unlike the delete button, which uses the
            // position captured at bind time.
            itemLayoutView.setOnClickListener{
                onItemClick(devices[adapterPosition])
            }
        }

    }
}
