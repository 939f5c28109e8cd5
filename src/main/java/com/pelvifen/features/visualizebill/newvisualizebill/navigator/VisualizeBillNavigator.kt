/*
 * Decides where the bill screen gets its orders and reports that choice through
 * navigationCallback, based on user mode and session config. In tab mode it opens a QR scanner
 * with request code 1. The activity must pass the scan result to onActivityResult, which decrypts
 * the code and reports a TabMode source, or shows a toast and finishes the activity. Closing the
 * bill goes through a confirm dialog that opens a progress dialog. onCloseBillGiveResult later
 * dismisses that dialog and shows a success, feedback or error dialog.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.navigator

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.features.closebill.CloseBillNavigationResult
import com.pelvifen.features.closebill.EncryptionUtils
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.onlinepayment.view.OnlinePaymentDialogFragment
import com.pelvifen.features.orders.ConfirmDialog
import com.pelvifen.features.orders.ImageAndMessageDialog
import com.pelvifen.features.orders.SendingOrderDialog
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackActions
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import com.pelvifen.features.zxing.QRCodeCaptureActivity

class VisualizeBillNavigator(
    private val visualizeBillActivity: VisualizeBillActivity,
    private val navigationCallback: (VisualizeBillOrdersDataSource) -> Unit
    ) {
    /**
     * Set only when the user confirms in closeBill; onCloseBillGiveResult reads it, so calling
     * that before any confirmation throws UninitializedPropertyAccessException.
     */
    private lateinit var sendingOrderDialog: SendingOrderDialog

    /**
     * Seller mode wins and passes the cart's orders. With session preferences whose config has
     * tabs, the scanner opens and the callback waits for onActivityResult. Otherwise, including
     * when there are no session preferences, table mode is reported at once.
     */
    fun decideFlow() {
        val activity = visualizeBillActivity
        if (UserMode.isSellerMode(visualizeBillActivity)) {
            // Requires cartView and its order list to be non-null, since the !! operator throws
            // otherwise.
            navigationCallback(
                VisualizeBillOrdersDataSource.SellerMode(
                activity.cartView?.allOrders!!)
            )

        } else if (activity.sessionPreferences != null) {
                val sessPref = activity.sessionPreferences
                sessPref?.let {
                    if (Configs.hasTabs(it)) {
                        openQRCodeActivity()
                    } else {
                        navigationCallback(VisualizeBillOrdersDataSource.TableMode)
                    }
                }
        } else {
            navigationCallback(VisualizeBillOrdersDataSource.TableMode)
        }
    }

    private fun openQRCodeActivity() {
        val activity = visualizeBillActivity
        val qrCodeIntent = Intent(visualizeBillActivity, QRCodeCaptureActivity::class.java).apply {
            action = "com.pelvifen.android.SCAN"
            putExtra("SCAN_MODE", "QR_CODE_MODE")
        }
        // Request code 1; the activity must forward the matching result to this class's
        // onActivityResult, or the callback is never called for tab mode.
        activity.startActivityForResult(qrCodeIntent, 1)
    }

    /**
     * A cancelled scan, missing data, or a decryption that yields an empty string all end in
     * showError.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val qrCodeScanResult = data.getStringExtra("SCAN_RESULT")

            val decryptedQRCode = decryptQrCode(visualizeBillActivity.databaseAccess, qrCodeScanResult)

            if (decryptedQRCode.isNotEmpty()) {
                navigationCallback(VisualizeBillOrdersDataSource.TabMode(decryptedQRCode))
            } else {
                showError()
            }
        } else {
            showError()
        }
    }

    /**
     * Decrypts a QR code.
     *
     * @param databaseAccess     instance of `DatabaseAccess`
     * @param qrCodeScanResult   qr code that has been encrypted
     *
     * @return                   decrypted qr code, can be an empty string in case of an exception
     */
    private fun decryptQrCode(databaseAccess: DatabaseAccess, qrCodeScanResult: String?): String {
        return try {
            EncryptionUtils.decrypt(databaseAccess, qrCodeScanResult).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun showError() {
        val message = visualizeBillActivity.resources.getString(R.string.qrcode_read_error)
        PelvifenToast.makeToast(visualizeBillActivity, message, Toast.LENGTH_SHORT).show()
        // Finishing after the toast means every failed or cancelled scan leaves the bill screen.
        visualizeBillActivity.finish()
    }

    /**
     * confirmCallback runs only if the user confirms, just before the progress dialog appears.
     * That dialog stays open until onCloseBillGiveResult dismisses it.
     */
    fun closeBill(confirmCallback: () -> Unit) {
        val activity = visualizeBillActivity

        val dialog = ConfirmDialog(
            visualizeBillActivity, visualizeBillActivity.resources.getString(R.string.call_waiter_confirm)
        ).apply {
            setDialogConfirmListener {
                confirmCallback()

                val sendingDialog = SendingOrderDialog(
                    activity,
                    activity.databaseAccess,
                    activity.resources.getString(R.string.bill_being_closed)
                ).also {
                    it.show()
                }
                // Kept so onCloseBillGiveResult can dismiss it; each new confirmation replaces the
                // stored reference.
                sendingOrderDialog = sendingDialog
            }
        }
        dialog.dismiss()
        dialog.show()
    }

    fun onCloseBillGiveResult(closeBillNavigationResult: CloseBillNavigationResult) {
        sendingOrderDialog.dismiss()
        showCloseBillResultToUser(closeBillNavigationResult)
    }

    private fun showCloseBillResultToUser(closeBillNavigationResult: CloseBillNavigationResult) {
        // A Success with isAskForFeedback leads to the feedback prompt, and a Success without it
        // to the checkout message. AlreadyClosedBill shows the wait-for-waiter image, and any
        // other result shows the generic error dialog.
        if (closeBillNavigationResult is CloseBillNavigationResult.Success) {

            if (closeBillNavigationResult.isAskForFeedback) {
                showAskFeedback()
            } else {
                showClosedBillSuccessful()
            }

        } else if (closeBillNavigationResult is CloseBillNavigationResult.AlreadyClosedBill) {
            showInformativeDialog(R.string.request_error_wait_waiter, R.drawable.ic_wait_waiter)
        } else {
            showInformativeDialog(R.string.request_error, R.drawable.img_error)
        }
    }

    private fun showClosedBillSuccessful() = showInformativeDialog(R.string.waiter_checkout)

    /**
     * The image defaults to the success drawable, so only the error cases pass one explicitly.
     */
    private fun showInformativeDialog(stringResource: Int, imageResource: Int = R.drawable.conclusion_success) {
        val activity = visualizeBillActivity
        val imageDialog =
            ImageAndMessageDialog(
                activity,
                activity.databaseAccess,
                activity.resources.getString(stringResource),
                imageResource
            )
        imageDialog.show()
    }

    private fun showAskFeedback() {
        val usersFeedbackDialog = AskForFeedbackDialog(visualizeBillActivity, visualizeBillActivity.databaseAccess)

         // Yes opens FeedbackActivity and then dismisses the prompt; No only dismisses it.
         usersFeedbackDialog.setAskForFeedbackActions(object : AskForFeedbackActions {
             override fun onNoSelected() {
                 usersFeedbackDialog.dismiss()
             }

             override fun onYesSelected() {
                 navigateToFeedback()
                 usersFeedbackDialog.dismiss()
             }

         })
        usersFeedbackDialog.show()
    }

    fun navigateToFeedback() {
        visualizeBillActivity.startActivity(
            Intent(
                visualizeBillActivity,
                FeedbackActivity::class.java
            )
        )
    }

    /**
     * Both amounts are passed as already formatted strings under the keys valuePerPerson and
     * totalValue, which the dialog fragment reads from its arguments; the fragment is shown with
     * an empty tag.
     */
    fun navigateToPayment(supportFragmentManager: FragmentManager, valuePerPerson: String, totalValue: String) {
        val onlinePaymentDialog = OnlinePaymentDialogFragment().apply {
            arguments = bundleOf("valuePerPerson" to valuePerPerson, "totalValue" to totalValue)
        }
        onlinePaymentDialog.show(supportFragmentManager, "")
    }
}
