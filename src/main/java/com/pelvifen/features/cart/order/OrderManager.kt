package com.pelvifen.features.cart.order

import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedMeals

/**
 * The cart's order store; meals and combos are added through separate putOrder overloads.
 * allOrders, totalPrice and totalQuantity are properties (Kotlin callers read `cartView.allOrders`);
 * CartView implements them with its Java getters.
 */
interface OrderManager {
    fun getOrder(index: Int): CartOrder
    fun putOrder(om: OrderedMeals)
    fun putOrder(oc: OrderedCombo)
    fun removeOrder(position: Int): Boolean
    fun clearOrders(location: String)
    val allOrders: MutableList<CartOrder>
    fun getOrderedQuantityOfAMeal(menuMeal: MenuMeals): Int
    val totalPrice: Float
    fun getTotalPriceToShow(): Float
    val totalQuantity: Float
    fun hasOrder(): Boolean
    fun hasLimitedAgeOrder(): Boolean
    fun hasRotationOrder(): Boolean
}
