/*
 * Charges one payment on the selected Bluetooth pinpad in the background and reports each stage to
 * the checkout presenter. The presenter gets onPrePayment first and onUpdatePayment for library
 * events. It then gets onPaymentSuccess or onPaymentError from the worker thread, and finally
 * onPostPayment with card details or ERROR. The task registers itself as the listener on the
 * shared PlugPag from PlugPagManager only while one attempt runs, so PlugPagManager must be
 * initialized first.
 */
package com.pelvifen.features.payments.pagseguro.task

import android.os.AsyncTask

import br.com.obnelia.pagseguro.plugpag.PlugPag
import br.com.obnelia.pagseguro.plugpag.PlugPagDevice
import br.com.obnelia.pagseguro.plugpag.PlugPagEventData
import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpag.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpag.PlugPagTransactionResult

import com.pelvifen.core.debug.Log
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadContract
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PinpadResult
import com.pelvifen.features.payments.pagseguro.plugpag.PlugPagManager

internal class PaymentTransactionTask constructor(private var listener: PaymentsCheckoutPinpadContract.Presenter) :
    AsyncTask<PlugPagPaymentData, String, PlugPagTransactionResult>(),
    PlugPagEventListener {

    override fun doInBackground(
        vararg plugPagPaymentData: PlugPagPaymentData?
    ): PlugPagTransactionResult? {

        // Without a selected Bluetooth device whose name can be read (none is while Bluetooth is
        // off), nothing is charged and null is returned, before the payment data is checked.
        val bluetoothDevice = Bluetooth.getSelectedBluetoothDevice()

        val deviceName = bluetoothDevice?.name ?: return null

        val plugPagDevice = PlugPagDevice(deviceName)

        // Only the first payment data item is used; an empty array or a null first item returns
        // null without connecting, which onPostExecute reports as ERROR.
        if (plugPagPaymentData.isNotEmpty() && plugPagPaymentData[0] != null) {
            val plugPag = PlugPagManager.getInstance()?.plugPag
            plugPag?.setEventListener(this)

            var result: PlugPagTransactionResult? = null
            // If the connection does not return RET_OK, no payment is tried, result stays null,
            // and neither onPaymentSuccess nor onPaymentError is called.
            if (plugPag?.initBTConnection(plugPagDevice)!! == PlugPag.RET_OK) {
                // Inicia o pagamento
                try {
                    // An exception from doPayment is logged and leaves result null, which is then
                    // reported through onPaymentError.
                    result = plugPag!!.doPayment(plugPagPaymentData[0]!!)
                } catch (e: Exception) {
                    Log.d("PLUGPAG", "Erro Plugpag do payment!\n${e.message}")
                    e.printStackTrace()
                }

                if (result != null) {
                    Log.d("PLUGPAG", "Plugpag result: ${result.result}")

                    // These presenter calls run on the background thread, before onPostExecute
                    // runs on the main thread.
                    if (result.result == PlugPag.RET_OK) {
                        listener.onPaymentSuccess()
                    } else {
                        // Pagamento cancelado ou erro no processamento
                        listener.onPaymentError()
                    }
                } else {
                    Log.d("PLUGPAG", "Plugpag result null.")
                    listener.onPaymentError()
                }
            }

            // Runs whether or not the connection succeeded, so later events from the shared
            // PlugPag no longer reach this task.
            plugPag?.setEventListener(null)
            return result
        }

        return null
    }

    override fun onPreExecute() {
        super.onPreExecute()
        listener.onPrePayment()
    }

    override fun onProgressUpdate(vararg values: String) {
        if (values.isNotEmpty()) {
            listener.onUpdatePayment()
        }
    }

    override fun onPostExecute(result: PlugPagTransactionResult?) {
        super.onPostExecute(result)

        // A null result, from any early return, and any code other than RET_OK both give ERROR
        // with seven empty strings.
        if (result?.result != PlugPag.RET_OK) {
            listener.onPostPayment("", "", "", "", "", "", "", PinpadResult.ERROR)
        } else {
            // An approved result with a null or empty card brand is still reported as ERROR.
            if (result.cardBrand.isNullOrEmpty()) {
                listener.onPostPayment("", "", "", "", "", "", "", PinpadResult.ERROR)
            } else {
                listener.onPostPayment(
                    result.transactionId ?: "",
                    result.terminalSerialNumber,
                    result.cardBrand,
                    getCardNumber(result.bin, result.holder),
                    result.hostNsu,
                    result.holderName,
                    result.extendedHolderName,
                    PinpadResult.SUCCESS
                )
            }
        }
    }

    /**
     * Only event codes that have a default message trigger an interface update; 0 is always
     * returned to the library.
     */
    override fun onEvent(data: PlugPagEventData): Int {
        // Recebeu o evento
        // Atualizamos a interface do aplicativo

        if (PlugPagEventData.getDefaultMessage(data.eventCode) != null) {
            listener.onUpdatePayment()
        }

        return 0
    }

    /**
     * Masks the middle digits: bin "123456" and holder "7890" give "123456XXXXXX7890"; if either
     * is null an empty string is returned, not null.
     */
    private fun getCardNumber(bin: String?, holder: String?): String? {
        if (bin != null && holder != null)
            return bin + "XXXXXX" + holder
        return ""
    }

}
