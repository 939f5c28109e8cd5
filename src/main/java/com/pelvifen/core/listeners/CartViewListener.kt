/*
 * Callback interface for a cart view: closing it, sending orders, and acting on orders and tabs by
 * position or by a CartOrder; editOrderedCombo takes both.
 */
package com.pelvifen.core.listeners

import com.pelvifen.features.cart.order.CartOrder

interface CartViewListener {
    fun closeCartView()
    fun expandable(position: Int)
    fun sendOrders()
    fun removeOrder(position: Int)
    fun removeTab(position: Int)
    fun editOrderedMeals(cartOrder: CartOrder)
    fun editOrderedCombo(cartOrder: CartOrder, pos: Int)
}
