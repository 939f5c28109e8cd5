package com.pelvifen.features.base.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelvifen.lanlelor.domain.Waiters

/**
 * The waiter of the stored tab, as the cloud order carries it. A tab without a waiter gives
 * null fields.
 */
class WaiterOrder(waiter: Waiters?) {

    @Expose
    @SerializedName("id")
    var id: Int? = waiter?.id

    @Expose
    @SerializedName("name")
    var name: String? = waiter?.name
}
