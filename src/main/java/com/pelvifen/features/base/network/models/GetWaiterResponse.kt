package com.pelvifen.features.base.network.models

/**
 * users lists the waiters of the store given by storeId.
 */
data class GetWaiterResponse(
    val storeId: Int,
    val users: ArrayList<Waiters>
)
