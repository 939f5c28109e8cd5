/*
 * Decides where the app goes after a QR-code payment succeeds, and shows the "are you there"
 * countdown dialog. navigateToCheckout branches on the activity's device mode. Tab and table modes
 * open the bill screen with the payment passed as extras. Kiosk mode either takes the seller's
 * post-order path or sends the order, with the session's client tab when it parses as a number. A
 * per-instance flag stops showTimeoutDialog from stacking dialogs. Only the dialog's OK button
 * clears that flag, so the dialog can be shown again after the user asks for more time.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.view

import android.content.Intent
import com.pelvifen.R
import com.pelvifen.core.entities.UserMode
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.dialog.PelvifenCountDownDialog
import com.pelvifen.features.payments.features.checkout.qrcode.viewmodel.PaymentQRCodeSuccess
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import java.io.Serializable

class PaymentQRCodeNavigator(private val activity: BaseActivity) {

    /**
     * Set when the dialog is shown and cleared only in the OK-button handler.
     */
    private var isShowingTimeoutDialog = false

    fun navigateToCheckout(paymentQRCodeSuccess: PaymentQRCodeSuccess) {
        when {
            // The tab/table check comes first. When no branch matches, the when has no else, so
            // the method does nothing.
            activity.isTab() || activity.isTable() -> {
                val intent = Intent(
                    activity.activity,
                    VisualizeBillActivity::class.java
                )
                // These casts throw at runtime if payment or paymentInfo is not Serializable.
                intent.putExtra(
                    "payment",
                    paymentQRCodeSuccess.payment as Serializable
                )
                intent.putExtra(
                    "payment_info",
                    paymentQRCodeSuccess.paymentInfo as Serializable
                )

                activity.startActivity(intent)
            }
            activity.isKiosk() -> {
                // Seller mode skips sending the order here and uses the old post-order success
                // path.
                if (UserMode.isSellerMode(activity)) {
                    activity.onOldPostOrderSuccess()
                } else {
                    // A missing or unparsable client tab falls back to ordering without a tab
                    var clientTabParsed: Int? = null
                    try {
                        val clientTab = activity.sessionPreferences?.clientTab
                        // An empty tab skips parsing. A null tab passes this check, and the `!!`
                        // then throws, which the catch absorbs. For example, "12" sends the order
                        // with tabCode 12, while "abc" raises NumberFormatException and the tab
                        // stays null.
                        if (clientTab != "") {
                            clientTabParsed = activity.sessionPreferences?.clientTab?.toInt()!!
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // A null tab at this point means no usable tab was found, so the order goes
                    // out with payment info only.
                    if (clientTabParsed == null) {
                        activity.sendOrderWithPayment(
                            paymentQRCodeSuccess.paymentInfo
                        )
                    } else {
                        activity.sendOrder(
                            tabCode = clientTabParsed,
                            paymentInfo = paymentQRCodeSuccess.paymentInfo
                        )
                    }
                }
            }
        }
    }

    fun showTimeoutDialog(
        finalizePaymentByTimeoutCallback: () -> Unit,
        userWantMoreTimeCallback: () -> Unit
    ) {
        // A second call while a dialog is up is ignored, so the callbacks from that call are
        // dropped.
        if (!isShowingTimeoutDialog) {
            val pelvifenTextDialog = PelvifenCountDownDialog.newInstance(
                activity.getString(R.string.payments_dialog_countdown_are_you_there),
                activity.getString(R.string.payments_dialog_countdown_text),
                activity.getString(R.string.payments_dialog_countdown_button)
            )
            // When the countdown ends the flag stays true, so later calls show nothing.
            pelvifenTextDialog.countdownFinishedCallback = {
                finalizePaymentByTimeoutCallback()
            }
            // The flag is reset before the callback runs, so a callback that asks for the dialog
            // again can show a new one.
            pelvifenTextDialog.userClickOkButton = {
                isShowingTimeoutDialog = false
                userWantMoreTimeCallback()
            }
            pelvifenTextDialog.show(activity.supportFragmentManager, "")
            isShowingTimeoutDialog = true
        }
    }
}
