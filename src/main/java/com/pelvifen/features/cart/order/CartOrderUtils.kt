/*
 * Holds price rules for cart meal orders. isOrderFromRotation looks the meal up once and caches
 * the answer on the CartOrder, and calculateTotalValue uses that flag to sum the unit price and
 * each choice price.
 */
package com.pelvifen.features.cart.order

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.utils.PriceToIgnore
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedMeals

object CartOrderUtils {
    private var SYMBOLIC_VALUE: Float = PriceToIgnore.getCentsToIgnore()

    /**
     * Method to verify if an order is from rotation or not
     */
    fun isOrderFromRotation(dba: DatabaseAccess, cartOrder: CartOrder): Boolean {
        // Null means not yet computed; after the first call the flag is set, so later calls skip
        // the database.
        if (cartOrder.isOrderFromRotation == null) {
            // Set before the lookup so that non-meal orders and failed lookups end as false.
            cartOrder.isOrderFromRotation = false

            if (cartOrder.order is OrderedMeals) {
                var menuMeals: MenuMeals? = null

                try {
                    menuMeals = dba.getMenuMeal((cartOrder.order as OrderedMeals).meal.id.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (menuMeals != null && ListHelper.verify(menuMeals.rotationMenuMeals))
                    cartOrder.isOrderFromRotation = true
            }
        }

        // Every path above assigns the flag, so it is non-null here.
        return cartOrder.isOrderFromRotation!!
    }

    /**
     * Method to calculate the order total value
     */
    fun calculateTotalValue(orderedMeal: OrderedMeals, isOrderFromRotation: Boolean): Float {
        var totalValue: Float

        // for orders from rotation, prices at or below SYMBOLIC_VALUE count as zero
        totalValue = if (isOrderFromRotation) {
            if (orderedMeal.unitPrice!! <= SYMBOLIC_VALUE) 0F else orderedMeal.unitPrice!!
        } else {
            orderedMeal.unitPrice!!
        }

        for (orderedMealChoice in orderedMeal.orderedMealChoices) {
            var choicePrice = 0F
            val choice = orderedMealChoice.choice
            // A choice price counts unless the order is from rotation and the price is at or below
            // SYMBOLIC_VALUE. For example, with a threshold of 0.05 and a rotation order priced
            // 3.00 with choices at 0.05 and 1.00, the total is 4.00.
            if (choice != null && (!isOrderFromRotation || !(choice.price <= SYMBOLIC_VALUE)))
                choicePrice = choice.price

            totalValue += choicePrice
        }

        return totalValue
    }
}
