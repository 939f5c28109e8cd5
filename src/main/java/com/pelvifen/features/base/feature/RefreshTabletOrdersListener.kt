/*
 * Stores received tablet orders in OrderStorage, or passes null when the list is empty, so an
 * empty list is never stored.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.core.listeners.OnCheckReceivedListener
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.orders.OrderStorage

class RefreshTabletOrdersListener: OnCheckReceivedListener {
  override fun onCheckReceived(orders: List<OrderedMeals>) {
    if (orders?.isNotEmpty() == true) {
      OrderStorage.setTabletOrderedMeals(orders)
    } else {
      OrderStorage.setTabletOrderedMeals(null)
    }
  }
}
