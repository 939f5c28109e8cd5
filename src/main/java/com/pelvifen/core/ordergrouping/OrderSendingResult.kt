/*
 * Pairs a position with a Status, passed to OrderSendingResultListener.onResult.
 */
package com.pelvifen.core.ordergrouping

data class OrderSendingResult(
    val position: Int,
    val status: Status
)
