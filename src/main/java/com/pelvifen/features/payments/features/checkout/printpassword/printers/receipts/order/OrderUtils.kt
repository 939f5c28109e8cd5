/*
 * Turns a cart view into receipt data for printing: the entry point formats the cart total and
 * turns every cart order into a top-level line, then expands that order's contents into sub-lines.
 * Plain meals list their choices with prices. Combos list each meal with its quantity, then that
 * meal's choices without prices, and finally the combo-level choices by name only. Names are
 * localized through the shared Language.lang setting, so output follows the language current at
 * call time.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order

import com.pelvifen.core.controls.Language
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedComboChoice
import com.pelvifen.lanlelor.domain.OrderedMealChoices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.cart.order.CartOrder
import kotlin.jvm.JvmStatic

object OrderUtils {

    private const val EMPTY_STRING = ""

    /**
     * Wraps a barcode for display, so barcode 123 becomes (COD.123).
     */
    private const val CODE_FORMAT = "(COD.%s)"

    @JvmStatic
    fun getOrderItemReceiptFromCartOrder(cartView: CartView?): OrderReceiptItemsAndTotal {
        val orderItemsReceipt: MutableList<OrderItemReceipt> = mutableListOf()
        val totalValue = if (cartView != null) {
            val totalPriceValue = cartView.totalPrice.formatToCurrencyPrefix()
            cartView.allOrders?.let { orderItemsReceipt.addAll(getItems(it)) }
            totalPriceValue
        } else {
            EMPTY_STRING
        }
        return OrderReceiptItemsAndTotal(orderItemsReceipt, totalValue)
    }

    private fun getItems(cartOrders: List<CartOrder>): List<OrderItemReceipt> {
        val items: MutableList<OrderItemReceipt> = mutableListOf()
        for (cartOrder: CartOrder in cartOrders) {
            // The quantity is truncated to a whole number before printing, so 2.0 prints as 2 and
            // 1.5 as 1.
            val quantity: String = cartOrder.quantity.toInt().toString()
            val productName: String = cartOrder.orderName
            val productCode: String = getCode(cartOrder.barcode)
            val productPrice: String = cartOrder.getTotalPrice(true).formatToCurrencyPrefix()
            val subItems = getSubItems(cartOrder)
            items.add(OrderItemReceipt(quantity, productName, productCode, productPrice, subItems))
        }
        return items
    }

    private fun getCode(barcode: String?): String {
        // Null, empty or "0" barcodes print no code text; any other value is wrapped by
        // CODE_FORMAT.
        return if (barcode.isNullOrEmpty() || barcode == "0") EMPTY_STRING else String.format(CODE_FORMAT, barcode)
    }

    private fun getSubItems(cartOrder: CartOrder): List<OrderSubItemReceipt> {
        // Only meals and combos produce sub-lines; any other order type gets an empty list.
        return when (val order = cartOrder.order) {
            is OrderedMeals -> getSubItemsFromOrderedMeals(order)
            is OrderedCombo -> getSubItemsFromOrderedCombo(order)
            else -> mutableListOf()
        }
    }

    private fun getSubItemsFromOrderedMeals(om: OrderedMeals): List<OrderSubItemReceipt> {
        return getMealSubItems(om.orderedMealChoices)
    }

    private fun getSubItemsFromOrderedCombo(orderedCombo: OrderedCombo): List<OrderSubItemReceipt> {
        val orderSubItems: MutableList<OrderSubItemReceipt> = mutableListOf()
        for (orderedMeal in orderedCombo.orderedMeals) {
            // Each combo meal gets its own line with its truncated quantity and a blank price,
            // followed by its choices, printed without prices because showPrice is false.
            val quantity: String = orderedMeal.quantity.toInt().toString()
            val mealName: String = orderedMeal.meal.getMealName(Language.lang)
            orderSubItems.add(OrderSubItemReceipt(quantity, mealName, EMPTY_STRING))
            orderSubItems.addAll(getMealSubItems(orderedMeal.orderedMealChoices, false))
        }
        // Combo-level choices come after all meal lines.
        val orderedComboChoices = getComboSubItems(orderedCombo.quantity, orderedCombo.orderedComboChoices)
        orderSubItems.addAll(orderedComboChoices)
        return orderSubItems
    }

    private fun getMealSubItems(orderedMealChoices: List<OrderedMealChoices>, showPrice: Boolean = true): List<OrderSubItemReceipt> {
        val orderSubItems: MutableList<OrderSubItemReceipt> = mutableListOf()
        for (orderedMealChoice in orderedMealChoices) {
            val productName: String = orderedMealChoice.choice.getName(Language.lang)
            val productPrice: String
            // A choice price prints only when showPrice is set and the price is nonzero, so a
            // choice priced 0 shows a blank price; choice lines always leave quantity blank.
            if (showPrice && orderedMealChoice.choice.price != 0f) {
                productPrice = orderedMealChoice.choice.price.formatToCurrencyPrefix()
            } else {
                productPrice = EMPTY_STRING
            }
            orderSubItems.add(OrderSubItemReceipt(EMPTY_STRING, productName, productPrice))
        }
        return orderSubItems
    }

    /**
     * Each combo choice becomes a name-only line with blank quantity and price.
     */
    private fun getComboSubItems(quantity: Float, orderedComboChoices: List<OrderedComboChoice>): List<OrderSubItemReceipt> {
        val orderSubItems: MutableList<OrderSubItemReceipt> = mutableListOf()
        for (orderedComboChoice in orderedComboChoices) {
            val productName: String = orderedComboChoice.choice.getName(Language.lang)
            orderSubItems.add(OrderSubItemReceipt(EMPTY_STRING, productName, EMPTY_STRING))
        }
        return orderSubItems
    }
}
