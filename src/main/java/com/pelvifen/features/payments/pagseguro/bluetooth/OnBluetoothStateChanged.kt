/*
 * Callback contract receiving the raw adapter state from the broadcast receiver.
 */
package com.pelvifen.features.payments.pagseguro.bluetooth

interface OnBluetoothStateChanged {
    fun onBluetoothStateChanged(blueToothState: Int)
}
