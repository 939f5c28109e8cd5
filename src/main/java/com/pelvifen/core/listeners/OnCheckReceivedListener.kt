/*
 * Callback delivering a list of ordered meals, with wildcards suppressed in the signature Java
 * callers see.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.OrderedMeals

interface OnCheckReceivedListener {
    fun onCheckReceived(orders: List<@JvmSuppressWildcards OrderedMeals>)
}
