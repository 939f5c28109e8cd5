/*
 * Per-element View visibility constants; all default to VISIBLE except the numeric keyboard, which
 * defaults to GONE.
 */
package com.pelvifen.features.onlinepayment.state

import android.view.View

data class OnlinePaymentViewStateVisibilities (
    val tvTitleVisibility: Int = View.VISIBLE,
    val tvTutorialVisibility: Int = View.VISIBLE,
    val tvAlertToInformAttendantVisibility: Int = View.VISIBLE,
    val numericKeyboardVisibility: Int = View.GONE,
    val btnEditVisibility: Int = View.VISIBLE
)
