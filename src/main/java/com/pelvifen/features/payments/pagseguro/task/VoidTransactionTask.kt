/*
 * Voids a payment on the selected Bluetooth pinpad in the background and reports to the
 * presenter's chargeback callbacks. The presenter gets onChargebackPrePayment first and
 * onChargebackUpdatePayment for each progress value or library event. It then gets
 * onChargebackPostPayment, with SUCCESS only when the void returns RET_OK.
 */
package com.pelvifen.features.payments.pagseguro.task

import android.annotation.SuppressLint
import android.os.AsyncTask

import br.com.obnelia.pagseguro.plugpag.PlugPag
import br.com.obnelia.pagseguro.plugpag.PlugPagDevice
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionResult

import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadContract
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PinpadResult
import com.pelvifen.features.payments.pagseguro.plugpag.PlugPagManager

/**
 * Cancela um pagamento.
 */
@SuppressLint("StaticFieldLeak")
internal class VoidTransactionTask constructor(private var listener: PaymentsCheckoutPinpadContract.Presenter) :
    AsyncTask<Void, String?, PlugPagTransactionResult>(), PlugPagEventListener {

    override fun doInBackground(vararg args: Void): PlugPagTransactionResult? {

        val bluetoothDevice = Bluetooth.getSelectedBluetoothDevice()

        // Without a selected device with a readable name, null is returned before any progress is
        // published, so ERROR is reported with no update.
        val deviceName = bluetoothDevice?.name ?: return null

        val plugPagDevice = PlugPagDevice(deviceName)


        return try {
            // An empty string gives the presenter one update before connecting.
            publishProgress("")
            val plugPag = PlugPagManager.getInstance()?.plugPag
            // Its return status is not checked; voidPayment runs next regardless.
            plugPag?.initBTConnection(plugPagDevice)!!
            plugPag!!.voidPayment()
        } catch (e: Exception) {
            // Any exception, including one from a missing manager, sends its possibly null message
            // as progress and yields a null result.
            publishProgress(e.message)
            null
        }

    }

    override fun onPreExecute() {
        super.onPreExecute()
        listener.onChargebackPrePayment()
    }

    override fun onProgressUpdate(vararg values: String?) {
        if (values.isNotEmpty()) {
            listener.onChargebackUpdatePayment()
        }
    }

    override fun onPostExecute(result: PlugPagTransactionResult?) {
        super.onPostExecute(result)

        // A null result counts as ERROR, like any code other than RET_OK.
        if (result?.result != PlugPag.RET_OK) {
            listener.onChargebackPostPayment(PinpadResult.ERROR)
        } else {
            listener.onChargebackPostPayment(PinpadResult.SUCCESS)
        }
    }

    /**
     * Only event codes with a default message trigger a chargeback update; 0 is always returned.
     */
    override fun onEvent(data: PlugPagEventData): Int {
        // Recebeu o evento
        // Atualizamos a interface do aplicativo

        if (PlugPagEventData.getDefaultMessage(data.eventCode) != null) {
            listener.onChargebackUpdatePayment()
        }

        return 0
    }

}
