/*
 * Provides display helpers: a table label built from stored order data and localized strings, and
 * a countdown timer that reports progress through optional callbacks.
 */
package com.pelvifen.core.utils

import android.content.res.Resources
import android.os.CountDownTimer
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.orders.OrderStorage

object Utils {
    /**
     * Tick interval in milliseconds given to every timer built here.
     */
    const val COUNTDOWN_TIMER_STEP: Long = 1000L

    @JvmStatic
    fun getTableStringFormatted(resources: Resources, dba: DatabaseAccess): String =
        if (Configs.hasOrders(dba))
            /**
             * Shows the no-table text both when orders are disabled and when no tab is stored.
             */
            OrderStorage.getTab(dba)?.let { String.format(resources.getString(R.string.table_and_number), it.table) }
            ?: resources.getString(R.string.no_table)
        else
            resources.getString(R.string.no_table)

    fun countdownInSeconds(
        seconds: Long,
        onStep: ((timeInSeconds: Long) -> Unit)? = null,
        onFinish: () -> Unit
    ): CountDownTimer = object : CountDownTimer(seconds, COUNTDOWN_TIMER_STEP) {
        override fun onTick(millisUntilFinished: Long) {
            // Reports whole seconds left, truncated, so 2999 ms remaining reports 2.
            onStep?.invoke(millisUntilFinished / 1000L)
        }
        override fun onFinish() = onFinish.invoke()
    }
}
