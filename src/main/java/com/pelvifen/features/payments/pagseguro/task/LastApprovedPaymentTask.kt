package com.pelvifen.features.payments.pagseguro.task

import android.os.AsyncTask

import br.com.obnelia.pagseguro.plugpag.PlugPag
import br.com.obnelia.pagseguro.plugpag.PlugPagDevice
import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionResult

import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadContract
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.plugpag.PlugPagManager

/**
 * Pega o pagamento mais recente.
 */
internal class LastApprovedPaymentTask constructor(private var listener: PaymentsCheckoutPinpadContract.Presenter) :
    AsyncTask<Void, Void, PlugPagTransactionResult>() {

    /**
     * Requires initialize() to have run. Without a selected Bluetooth device whose name can be
     * read, null is returned without a query.
     */
    override fun doInBackground(vararg args: Void): PlugPagTransactionResult? {

        val plugPag = PlugPagManager.getInstance()?.plugPag

        val bluetoothDevice = Bluetooth.getSelectedBluetoothDevice()

        val deviceName = bluetoothDevice?.name ?: return null

        val plugPagDevice = PlugPagDevice(deviceName)
        // A nonzero connection status ends the task before the query.
        val initResult = plugPag?.initBTConnection(plugPagDevice)!!
        if (initResult != PlugPag.RET_OK) {
            return null
        }

        return plugPag!!.lastApprovedTransaction
    }

    override fun onPostExecute(result: PlugPagTransactionResult?) {
        super.onPostExecute(result)
        // A null result reaches the listener as a null reference.
        listener.onLastApprovedPayment(result?.userReference)
    }
}
