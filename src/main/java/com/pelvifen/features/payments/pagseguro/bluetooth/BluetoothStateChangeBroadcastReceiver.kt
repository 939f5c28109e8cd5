/*
 * Forwards adapter on/off state changes to one observer given at construction, passing the raw
 * state integer.
 */
package com.pelvifen.features.payments.pagseguro.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BluetoothStateChangeBroadcastReceiver(observer: OnBluetoothStateChanged?) : BroadcastReceiver() {

    private var mObserver: OnBluetoothStateChanged? = observer

    override fun onReceive(context: Context, intent: Intent) {
        // With no observer or no action the broadcast is ignored, which makes the later non-null
        // assertions hold.
        if (mObserver == null || intent.action == null) return
        val action: String = intent.action!!
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // If the state extra is missing, the observer receives -1.
            val blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)

            mObserver!!.onBluetoothStateChanged(blueToothState)
        }
    }
}
