/*
 * Builds the payment-option list for observers in two steps. First it posts a list made for the
 * CHECKING Bluetooth state. Then it runs hasConnection on the IO dispatcher and posts a list for
 * the returned state in its place. The seller-mode flag from construction goes unchanged into each
 * build.
 */
package com.pelvifen.features.payments.features.options.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvifen.features.payments.features.options.adapter.IPaymentItemAdapter
import com.pelvifen.features.payments.features.options.state.PaymentOptionsStateCreator
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentsOptionsViewModel(
        private val stateCreator: PaymentOptionsStateCreator,
        private val sellerModeActivated: Boolean
) : ViewModel() {

    val viewStateData: MutableLiveData<List<IPaymentItemAdapter>> = MutableLiveData()

    fun createInitialState() {
        viewStateData.postValue(stateCreator.createState(Bluetooth.ConnectionState.CHECKING, sellerModeActivated))
        // postValue is needed because this callback runs on an IO thread, and the job stops when
        // the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            checkBluetoothAsync {
                viewStateData.postValue(stateCreator.createState(it, sellerModeActivated))
            }
        }
    }

    private fun checkBluetoothAsync(callback: (Bluetooth.ConnectionState) -> Unit) {
        val state = Bluetooth.hasConnection()
        callback(state)
    }
}
