/*
 * Handles the end of a payment by printing a password receipt and routing the outcome to a
 * subclass. A subclass calls validatePrintPassword, and the injected view model answers through
 * two LiveData values observed in onCreate. The first is a receipt type, which
 * ReceiptCreatorFactory turns into an IReceipt that is sent back to print. The second is a print
 * result, which is dispatched to onPrintPasswordProcessFinished, to onReceiptIsNull or to an error
 * screen. The error screen is started with the failure's code as its request code, and
 * onActivityResult uses that code to retry, report a null receipt or finish.
 */
package com.pelvifen.features.payments.features.checkout

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.printpassword.PrintPasswordProcessResult
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.view.PrintPasswordErrorActivity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators.ReceiptCreatorFactory
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.PasswordReceiptDataCreator
import com.pelvifen.features.payments.features.checkout.qrcode.PrintPasswordConstants
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePaymentConclusionActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin, so it is first created when onCreate registers the observers.
     */
    private val viewModel: BasePaymentConclusionViewModel by viewModel()

    companion object {

        const val QR_CODE_REDIRECT_TIME_DELAY = 10000L
        const val PRINTER_REDIRECT_TIME_DELAY = 20

        const val DELIVERY_WAY_KEY = "DELIVERY_WAY_KEY"
        const val PASSWORD_TO_PRINT_KEY = "PASSWORD_TO_PRINT_KEY"
        const val PASSWORD_NULL_OR_EMPTY = "----"
        const val PASSWORD_ORDER_KEY_SELLER_MODE = "1234"

        const val SCREEN_PRINT_PROCESS_ERROR_KEY = "SCREEN_PRINT_PROCESS_ERROR_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers follow this activity's lifecycle, so a value posted while stopped is
        // delivered when it becomes active again. Each value is cleared once taken, so an
        // activity recreated (e.g. by rotation) is not handed it a second time.
        viewModel.printPasswordData.observe(this, Observer {
            it ?: return@Observer
            viewModel.printPasswordData.value = null
            onPrintProcessFinished(it)
        })
        viewModel.receiptTypeData.observe(this, Observer {
            it ?: return@Observer
            viewModel.receiptTypeData.value = null
            onGetReceiptType(it)
        })
    }

    private fun onGetReceiptType(receiptData: ReceiptWithOrdersData) {
        val receipt = createReceipt(receiptData)
        // A null receipt is passed on as well: print reports it as ReceiptNullError, or as
        // Success in seller mode.
        viewModel.print(receipt)
    }

    private fun createReceipt(receiptWithOrdersData: ReceiptWithOrdersData): IReceipt? {

        // The factory may return null, and the safe call below then yields null. The receipt is
        // stamped with the moment it is built.
        val receipt = ReceiptCreatorFactory.getReceipt(
            sessionPreferences,
            resources,
            receiptData = receiptWithOrdersData.receiptData,
            orderReceiptItemsAndTotal = receiptWithOrdersData.orders,
            databaseAccess = databaseAccess,
            date = Date()
        )

        return receipt?.createReceipt()
    }

    /**
     * Entry point for subclasses. The outcome arrives later through the observers, not as a return
     * value.
     */
    protected fun validatePrintPassword(password: String?, paymentType: PaymentType?, deliveryWay: String?) {
        viewModel.validatePrintProcess(password, paymentType, deliveryWay)
    }

    private fun onPrintProcessFinished(printProcessResult: PrintPasswordProcessResult) {
        // A result that matches none of these three types is dropped without effect.
        when {
            printProcessResult is PrintPasswordProcessResult.PrintError -> {
                onPrintPasswordError(printProcessResult.reasonRequestCode)
            }
            printProcessResult is PrintPasswordProcessResult.Success -> {
                onPrintPasswordProcessFinished()
            }
            printProcessResult is PrintPasswordProcessResult.ReceiptNullError -> {
                onReceiptIsNull()
            }
        }
    }

    abstract fun onReceiptIsNull()

    private fun onPrintPasswordError(reasonRequestCode: Int) {
        showPrintProcessError(reasonRequestCode)
    }

    private fun showPrintProcessError(requestCode: Int) {
        val intent = Intent(this, PrintPasswordErrorActivity::class.java)
        intent.putExtra(SCREEN_PRINT_PROCESS_ERROR_KEY, requestCode)
        // The request code carries the failure reason, so onActivityResult can tell which error
        // screen returned.
        startActivityForResult(intent, requestCode)
    }

    abstract fun onPrintPasswordProcessFinished()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Example: a communication failure comes back as
        // PRINT_PROCESS_ERROR_COMMUNICATION_REQUEST_CODE and reruns validatePrintProcess with no
        // arguments. Any code not listed, including requests not started here, ends the flow as
        // finished, whatever the resultCode.
        when (requestCode) {

            PrintPasswordConstants.PRINT_PROCESS_ERROR_COMMUNICATION_REQUEST_CODE -> viewModel.validatePrintProcess()
            PrintPasswordConstants.PASSWORD_ERROR_REQUEST_CODE -> onReceiptIsNull()

            else -> {
                onPrintPasswordProcessFinished()
            }
        }
    }

    private fun isReceiptNotStoredForOnResume(receipt: PasswordReceiptDataCreator?): Boolean {
        return receipt == null
    }
}
