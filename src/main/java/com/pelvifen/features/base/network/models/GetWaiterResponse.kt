/*
 * Pairs a store id with a mutable list of its waiters.
 */
package com.pelvifen.features.base.network.models

import com.pelvifen.lanlelor.domain.Waiters

data class GetWaiterResponse(
    val storeId: Int,
    val users: ArrayList<Waiters>
)
