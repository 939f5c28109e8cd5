/*
 * A closed set of three singleton outcomes, so a when over them can be exhaustive.
 */
package com.pelvifen.features.closebill.repository

sealed class CloseBillResult {
    object Success : CloseBillResult()
    object Failed : CloseBillResult()
    object AlreadyClosedBill : CloseBillResult()
}
