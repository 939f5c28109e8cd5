package com.pelvifen.features.cart.order

import com.pelvifen.core.ordergrouping.Status

/**
 * A group of cart orders sharing one [status].
 */
class CartOrders(
    var position: Int = 0,
    var tabCode: Int? = null,
    var hasRotationOrder: Boolean,
    var totalPrice: Float,
    var orders: List<CartOrder>,
    var status: Status = Status.IN_PROGRESS,
    var isExpandable: Boolean = true
)
