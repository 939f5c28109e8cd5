/*
 * Handles the kiosk countdown dialog closing. When the dialog is hidden and the activity has it
 * flagged as open, this clears the flag and the inactivity timer. In kiosk mode it also resets the
 * stored payment, the cart and the client session, then returns to splash.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.features.dialog.CountdownDialog
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

internal class CountdownKioskDismissAction(
  private val countdownDialogKiosk: CountdownDialog,
  private val activity: BaseActivity
) : () -> Unit {
  override fun invoke() {
    if (!countdownDialogKiosk.isVisible && activity.dialogCountdownKioskOpened) {
      activity.dialogCountdownKioskOpened = false
      activity.cancelTimerInactive()
      if (activity.isKiosk()) {
        activity.db!!.paymentInfoDAO().delete(PaymentInfo())
        activity.cartView?.clearOrders("openCountdownKiosk in BaseActivity")
        activity.cartView?.update()
        activity.configureCartQuantity()
        activity.sessionPreferences?.clientValue = 0f
        activity.sessionPreferences?.clientName = ""
        activity.sessionPreferences?.clientTab = ""
        activity.sessionPreferences?.clientCPF = ""
        activity.goToSplash(activity.activity)
      }
    } else {
      activity.prepareForOpenCountdownKiosk()
    }
  }
}
