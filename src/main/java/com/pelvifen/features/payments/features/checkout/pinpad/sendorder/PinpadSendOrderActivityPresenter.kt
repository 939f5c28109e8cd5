/*
 * Chooses what to do when an order is sent, based on the device mode the base activity reports. In
 * tab or table mode it goes straight to the success path, which opens the kiosk countdown. In
 * kiosk mode it reads the client tab from session preferences and passes that tab and the payment
 * info to the activity actions. If the device matches none of these modes, nothing happens.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

class PinpadSendOrderActivityPresenter(
    val baseActivity: BaseActivity,
    val paymentInfo: PaymentInfo,
    val sessionPreferences: SessionPreferences?,
    val view: PinpadSendOrderActivityContract.View,
    val activityActions: PinpadSendOrderActivityContract.BaseActivityActions,
) : PinpadSendOrderActivityContract.Presenter {

    override fun startSendOrder() {
        when {
            // Branches are checked in order, so a device that reports both tab and kiosk takes
            // this branch.
            baseActivity.isTab() || baseActivity.isTable() -> this.success()
            baseActivity.isKiosk() -> {
                // A missing or unparsable client tab falls back to no tab code
                val clientTab = try {
                    // An empty tab gives null. If the preferences object is missing, the
                    // comparison is true and the `!!` throws, so the catch below also yields null.
                    // A tab such as "abc" fails to parse and is caught the same way.
                    if (sessionPreferences?.clientTab != "") {
                        sessionPreferences?.clientTab?.toInt()!!
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                activityActions.runSendOrder(tabCode = clientTab, paymentInfo)
            }
        }
    }

    override fun startConclusionActivity() {
        TODO("Not yet implemented")
    }

    override fun success() {
        activityActions.openCountdownKiosk()
    }
}
