/*
 * Callback that receives one OrderSendingResult per onResult call.
 */
package com.pelvifen.core.ordergrouping

interface OrderSendingResultListener {
    fun onResult(result: OrderSendingResult)
}
