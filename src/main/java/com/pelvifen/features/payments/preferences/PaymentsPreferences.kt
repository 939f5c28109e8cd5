/*
 * Persists a Bluetooth device string and a payment info id in app-private SharedPreferences.
 * Setters save with apply(), which writes asynchronously, and getters return "" or 0 when nothing
 * is stored.
 */
package com.pelvifen.features.payments.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * File name of the SharedPreferences store; renaming it would leave values already saved under the
 * old name unread.
 */
const val preferences_name = "com.pelvifen.features.payments.preferences"
const val KEY_BLUETOOTH_DEVICE = "KEY_BLUETOOTH_DEVICE"
const val KEY_PAYMENT_INFO_ID = "KEY_PAYMENT_INFO_ID"

class PaymentsPreferences(context: Context) {
    /**
     * MODE_PRIVATE, so only this app reads these values.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE)

    fun setBluetoothDevice(value: String) {
        prefs.edit().putString(KEY_BLUETOOTH_DEVICE, value).apply()
    }

    fun getBluetoothDevice(): String {
        return prefs.getString(KEY_BLUETOOTH_DEVICE, "")!!
    }

    fun setPaymentInfoId(value: Int) {
        prefs.edit().putInt(KEY_PAYMENT_INFO_ID, value).apply()
    }

    fun getPaymentInfoId(): Int {
        return prefs.getInt(KEY_PAYMENT_INFO_ID, 0)
    }
}
