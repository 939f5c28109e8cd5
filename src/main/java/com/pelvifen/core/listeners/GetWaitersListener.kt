/*
 * Callback delivering a non-null list of waiters; the annotation keeps the Java signature free of
 * wildcards.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.Waiters

interface GetWaitersListener {
    fun onWaitersReceived(waiters: List<@JvmSuppressWildcards Waiters>)

}
