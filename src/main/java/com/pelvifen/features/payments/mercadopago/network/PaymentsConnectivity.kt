/*
 * Broadcast receiver that tells one listener whether a network is active. The listener sits in the
 * companion object, so every receiver instance shares it, and it can be swapped at any time.
 */
package com.pelvifen.features.payments.mercadopago.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class PaymentsConnectivity : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Nothing is reported while the listener is null, and a null context throws here.
        paymentsConnectivityListener?.onConnectionChanged(isConnected(context!!))
    }

    private fun isConnected(context: Context): Boolean {
        val activeNetwork = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // A network that is still connecting counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    interface PaymentsConnectivityListener {
        fun onConnectionChanged(isConnected: Boolean)
    }

    companion object {
        var paymentsConnectivityListener: PaymentsConnectivityListener? = null
    }
}
