/*
 * Decides after a payment whether a receipt should be printed, and reports the outcome through two
 * LiveData streams. validatePrintProcess stores the sale details and checks the configured receipt
 * type. It then either posts Success or loads the order items into receiptTypeData. The observer
 * builds a receipt and calls print, which sends it to the network printer on the injected
 * dispatcher. Each failure posts PrintError until a shared retry counter runs out.
 */
package com.pelvifen.features.payments.features.checkout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvifen.core.configs.ConfigsRepository
import com.pelvifen.core.configs.OrderReceiptTypes
import com.pelvifen.core.session.sellermode.repository.SellerModeRepository
import com.pelvifen.features.payments.features.checkout.printpassword.PrintPasswordProcessResult
import com.pelvifen.features.payments.features.checkout.printpassword.printers.PrintResult
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.INetworkPrinter
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsRepository
import com.pelvifen.features.payments.features.checkout.qrcode.PrintPasswordConstants
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import com.pelvifen.utils.PelvifenSharedPreferencesRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class BasePaymentConclusionViewModel(
    private val configsRepository: ConfigsRepository,
    private val sellerModeRepository: SellerModeRepository,
    private val preferencesRepository: PelvifenSharedPreferencesRepository,
    private val orderReceiptItemsRepository: OrderReceiptItemsRepository,
    private val printer: INetworkPrinter,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Final outcome of the flow: Success, ReceiptNullError or PrintError with a reason code. It
     * uses postValue because most writes happen inside coroutines on the injected dispatcher.
     */
    val printPasswordData: MutableLiveData<PrintPasswordProcessResult?> = MutableLiveData()
    /**
     * Carries the order items and receipt details the observer needs to build the receipt it
     * passes to print.
     */
    val receiptTypeData: MutableLiveData<ReceiptWithOrdersData?> = MutableLiveData()

    /**
     * Set by the three-argument validatePrintProcess and read later by the no-argument overload
     * and postReceiptData, so a repeated validation reuses the last values.
     */
    private var currentPaymentType: PaymentType? = null
    private var currentPassword: String? = null
    private var currentDeliveryWay: String? = null

    /**
     * Counts print failures from 1 and lives as long as the view model, so failures across several
     * print calls share it.
     */
    private var triesToPrintReceipt: Float = 1f

    fun validatePrintProcess(
        password: String?,
        paymentType: PaymentType?,
        deliveryWay: String?
    ) {
        this.currentPassword = password
        this.currentPaymentType = paymentType
        this.currentDeliveryWay = deliveryWay

        validatePrintProcess()
    }

    fun validatePrintProcess() {
        val orderReceiptType: OrderReceiptTypes = configsRepository.printPasswordTypes()

        // Example: RECEIPT_ONLY_PASS with a null or empty password skips printing and posts
        // Success, while a non-empty password loads the receipt data.
        when (orderReceiptType) {
            OrderReceiptTypes.NO_RECEIPT -> {
                postSuccess()
            }

            OrderReceiptTypes.RECEIPT_ONLY_PASS, OrderReceiptTypes.RECEIPT_ORDER_AND_PASS -> {
                if (currentPassword.isNullOrEmpty().not())
                    postReceiptData(orderReceiptType)
                else
                    postSuccess()
            }

            else -> {
                // Every other receipt type loads receipt data even when there is no password.
                postReceiptData(orderReceiptType)
            }
        }
    }

    private fun postReceiptData(orderReceiptTypes: OrderReceiptTypes) {
        viewModelScope.launch(dispatcher) {
            try {
                receiptTypeData.postValue(
                    ReceiptWithOrdersData(
                        orderReceiptItemsRepository.get(),
                        ReceiptData(
                            currentDeliveryWay,
                            currentPaymentType,
                            orderReceiptTypes,
                            currentPassword
                        )
                    )
                )
            } catch (_: Exception) {
                // If the order items fail to load, the flow ends with Success and no receipt is
                // requested.
                postSuccess()
            }
        }
    }

    fun print(receipt: IReceipt?) {
        if (sellerModeRepository.isSellerModeActivated()) {
            // In seller mode the print runs in the background and Success is posted at once,
            // without waiting for its result; a null receipt or any error is ignored.
            tryPrintAndIgnoreErrorWhenSellerModeIsTrue(receipt)
            postSuccess()
        } else {
            if (receipt == null) {
                printPasswordData.postValue(PrintPasswordProcessResult.ReceiptNullError)
            } else {
                startPrintProcess(receipt)
            }
        }
    }

    private fun postSuccess() {
        printPasswordData.postValue(PrintPasswordProcessResult.Success)
    }

    private fun startPrintProcess(receipt: IReceipt) {
        viewModelScope.launch(dispatcher) {
            try {
                setPrinterIpAddress()

                when (val printResponse: PrintResult = printer.print(receipt)) {
                    is PrintResult.Success -> {
                        postSuccess()
                    }

                    is PrintResult.Failed -> {
                        onPrintError(printResponse.reasonRequestCode)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from setting the address, counts as a communication
                // failure and uses the same retry counter.
                onPrintError(PrintPasswordConstants.PRINT_PROCESS_ERROR_COMMUNICATION_REQUEST_CODE)
            }
        }
    }

    private fun onPrintError(resultCode: Int) {
        // The counter starts at 1 and the limit is 3. The first two failures post PrintError (the
        // counter becomes 2, then 3), and the third failure posts Success.
        if (triesToPrintReceipt < MAX_TRIES_PRINT_RECEIPT) {
            printPasswordData.postValue(
                PrintPasswordProcessResult.PrintError(resultCode)
            )
            triesToPrintReceipt++
        } else {
            postSuccess()
        }
    }

    private fun tryPrintAndIgnoreErrorWhenSellerModeIsTrue(receipt: IReceipt?) {
        if (sellerModeRepository.isSellerModeActivated()) {
            viewModelScope.launch(dispatcher) {
                try {
                    if (receipt == null) return@launch

                    setPrinterIpAddress()

                    printer.print(receipt)
                } catch (e: Exception) {
                    // Ignores exception
                }
            }
        }
    }

    internal fun setPrinterIpAddress() {
        // Read on every print attempt, so a changed address in preferences takes effect on the
        // next print.
        val ipAddress =
            preferencesRepository.getString("NETWORK_PRINTER_IP_ADDRESS_KEY")
        printer.setIpAddress(ipAddress)
    }

    private companion object {
        const val MAX_TRIES_PRINT_RECEIPT = 3f
    }
}
