/*
 * Holds the state of the network printer setup screen. It loads the saved IP from shared
 * preferences, validates typed addresses and runs a test print on the injected dispatcher. Each
 * step posts a view state from the state creator, such as test-connection, invalid address,
 * testing, success or error. Only one print job is kept, and a new test or an edit cancels the
 * previous one. The address is saved only after the printer returns PrintResult.Success.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvifen.features.payments.features.checkout.printpassword.printers.PrintResult
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.INetworkPrinter
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.IpValidator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator.NetworkPrinterConfigStateCreator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator.NetworkPrinterConfigViewState
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class NetworkPrinterConfigViewModel(
    private val stateCreator: NetworkPrinterConfigStateCreator,
    private val repository: PelvifenSharedPreferencesRepository,
    private val printer: INetworkPrinter,
    private val receipt: IReceipt,
    private val ipValidator: IpValidator,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    val lastIpData = MutableLiveData<String>()
    val viewStateData = MutableLiveData<NetworkPrinterConfigViewState>()

    private var printJob: Job? = null

    fun getLastIpSavedForBeginning() {
        // Reads the same key that testPrinter writes after a successful print, so the field starts
        // with the last address that printed.
        lastIpData.postValue(
            repository.getString(
                "NETWORK_PRINTER_IP_ADDRESS_KEY"
            )
        )
    }

    fun createInitialState() {
        testConnectionState()
    }

    private fun testConnectionState() {
        viewStateData.postValue(
            stateCreator.createTestConnectionState()
        )
    }

    fun onFinishTypeIpAddress(ipAddressTyped: String) {
        // An address that fails validation never reaches the printer and only posts the
        // invalid-address state.
        if (ipValidator.isValidIp(ipAddressTyped)) {
            testPrinter(ipAddressTyped)
        } else {
            viewStateData.postValue(
                stateCreator.createInvalidIpAddressState()
            )
        }
    }

    private fun testPrinter(ipAddressTyped: String) {
        viewStateData.postValue(
            stateCreator.createTestingPrinterState()
        )

        // Cancelling first means two quick submits do not both print, and only the newest job can
        // post a result.
        printJob?.cancel()
        printJob = viewModelScope.launch(dispatcher) {
            // The wait is a cancellation point, so an edit or resubmit within 1000 ms stops the
            // job before it contacts the printer.
            delay(1000)

            try {
                printer.setIpAddress(ipAddressTyped)
                val result: PrintResult = printer.print(receipt)
                // Throws if the job was cancelled while printing, so a late result neither saves
                // the address nor replaces the state posted by onChangeIpAddress.
                ensureActive()

                if (result is PrintResult.Success) {
                    repository.putData(
                        "NETWORK_PRINTER_IP_ADDRESS_KEY",
                        ipAddressTyped
                    )

                    viewStateData.postValue(
                        stateCreator.createPrintSuccessState()
                    )
                }

                if (result is PrintResult.Failed) {
                    postError()
                }

            } catch (exception: CancellationException) {
                // CancellationException is an Exception, so it is rethrown here; otherwise the
                // next catch would show a cancelled test as a print error.
                throw exception
            } catch (exception: Exception) {
                // Exceptions from setIpAddress or print show the same error state as
                // PrintResult.Failed.
                postError()
            }
        }
    }

    private fun postError() {
        viewStateData.postValue(
            stateCreator.createPrintErrorState()
        )
    }

    fun onChangeIpAddress() {
        printJob?.cancel()
        testConnectionState()
    }

}
