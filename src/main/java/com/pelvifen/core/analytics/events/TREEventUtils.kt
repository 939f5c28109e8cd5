/*
 * Builds and sends the table-registration reliability event with a success or error status through
 * the shared tracker, copying the optional table number and waiter name into it.
 */
package com.pelvifen.core.analytics.events

import android.content.Context
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics

object TREEventUtils {

    fun trackSuccessTRE(
        context: Context,
        tableNumber: Int? = null,
        waiterName: String? = null
    ) {
        val analyticsEvent = TREEvent(context, TREEvent.TREEventStatus.SUCCESS).apply {
            // A null argument keeps the event's default: tableNumber stays 0 and waiterName stays
            // null, which JSONObject omits. Passing neither argument therefore sends table_number
            // 0 and no waiter_name.
            tableNumber?.let {
                this.tableNumber = it
            }
            waiterName?.let {
                this.waiterName = it
            }
        }
        PelvifenStatics.getPelvifenTracker().trackEvent(analyticsEvent)
    }

    fun trackErrorTRE(
        context: Context,
        errorMessage: String,
        tableNumber: Int? = null,
        waiterName: String? = null
    ){
        val analyticsEvent = TREEvent(context, TREEvent.TREEventStatus.ERROR).apply {
            this.errorMessage = errorMessage
            tableNumber?.let {
                this.tableNumber = it
            }
            waiterName?.let {
                this.waiterName = it
            }
        }
        PelvifenStatics.getPelvifenTracker().trackEvent(analyticsEvent)
    }
}
