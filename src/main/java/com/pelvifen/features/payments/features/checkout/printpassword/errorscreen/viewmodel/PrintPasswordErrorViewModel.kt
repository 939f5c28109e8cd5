/*
 * Turns a print-process result code into the view state for the print password error screen and
 * publishes it on stateData. Observers see nothing until createInitialState runs; each call asks
 * PrintPasswordErrorStateCreator for exactly one state and posts it.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator.PrintPasswordErrorStateCreator
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator.PrintPasswordErrorViewState
import com.pelvifen.features.payments.features.checkout.qrcode.PrintPasswordConstants

internal class PrintPasswordErrorViewModel(
    private val stateCreator: PrintPasswordErrorStateCreator
) : ViewModel() {
    val stateData = MutableLiveData<PrintPasswordErrorViewState>()

    fun createInitialState(passwordProcessStateCode: Int?) {
        // Two codes get their own states; any other value, including null, falls through to the
        // no-communication state. postValue works off the main thread, but when several posts
        // arrive quickly only the last may reach observers.
        when (passwordProcessStateCode) {
            // Printer is out of paper
            PrintPasswordConstants.PRINT_PROCESS_ERROR_NO_PAPER_REQUEST_CODE -> {
                stateData.postValue(
                    stateCreator.createPrinterNoPaperState()
                )
            }
            // Password to print is null or empty
            PrintPasswordConstants.PASSWORD_ERROR_REQUEST_CODE -> {
                stateData.postValue(
                    stateCreator.createPrinterPasswordIsNullOrEmptyErrorState()
                )
            }
            else -> {
                stateData.postValue(
                    stateCreator.createPrinterNoCommunicationState()
                )
            }
        }
    }
}
