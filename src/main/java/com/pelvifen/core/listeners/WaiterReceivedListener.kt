/*
 * Like GetWaitersListener, except the waiter list may be null, so implementers must handle a null
 * argument.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.Waiters

interface WaiterReceivedListener {
    fun onWaitersReceived(waiters: List<@JvmSuppressWildcards Waiters>?)
}
