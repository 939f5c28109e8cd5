package com.pelvifen.features.cart.order

import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals

/**
 * The cart's order store; meals and combos are added through separate putOrder overloads.
 */
interface OrderManager {
    fun getOrder(index: Int): CartOrder
    fun putOrder(om: OrderedMeals)
    fun putOrder(oc: OrderedCombo)
    fun removeOrder(position: Int): Boolean
    fun clearOrders(location: String)
    fun getAllOrders(): MutableList<CartOrder>
    fun getOrderedQuantityOfAMeal(menuMeal: MenuMeals): Int
    fun getTotalPrice(): Float
    fun getTotalPriceToShow(): Float
    fun getTotalQuantity(): Float
    fun hasOrder(): Boolean
    fun hasLimitedAgeOrder(): Boolean
    fun hasRotationOrder(): Boolean
}
