/*
 * Stores the orders received for this tablet in OrderStorage. An empty result is stored as null
 * rather than as an empty list.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.core.listeners.OnCheckReceivedListener
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.orders.OrderStorage

class CheckLocalOrdersListener : OnCheckReceivedListener {
    override fun onCheckReceived(list: List<OrderedMeals>) {
        if(list != null && list.isNotEmpty()){
            OrderStorage.setTabletOrderedMeals(list)
        } else {
            OrderStorage.setTabletOrderedMeals(null)
        }
    }
}
