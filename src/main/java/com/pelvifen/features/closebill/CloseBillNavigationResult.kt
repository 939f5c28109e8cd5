/*
 * Outcomes of closing a bill; only Success carries data, the feedback flag.
 */
package com.pelvifen.features.closebill

sealed class CloseBillNavigationResult {
    class Success(val isAskForFeedback: Boolean) : CloseBillNavigationResult()
    object Failed : CloseBillNavigationResult()
    object AlreadyClosedBill : CloseBillNavigationResult()
}
