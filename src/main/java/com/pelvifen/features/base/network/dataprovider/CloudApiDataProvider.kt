/*
 * Builds the Order body sent to the cloud API from the cart's contents. createBody first makes an
 * Order from the session data, tab code, cart total and payment info. It then splits the cart
 * entries into plain meals and combos and appends one Product per entry to the order. Meal and
 * combo choices become Optional entries, and each meal inside a combo becomes a nested Product.
 * Cart entries of any other type are left out and reported to the tracker, and an empty cart is
 * reported the same way.
 */
package com.pelvifen.features.base.network.dataprovider

import android.content.Context

import com.lanlelor.DatabaseAccess
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.analytics.events.ProductNotAddedToSendingListEvent
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedComboChoice
import com.pelvifen.lanlelor.domain.OrderedMealChoices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.base.network.models.Optional
import com.pelvifen.features.base.network.models.Order
import com.pelvifen.features.base.network.models.Product
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.cart.order.CartOrders
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

import org.json.JSONException

object CloudApiDataProvider {

    fun createBody(
        context: Context,
        dba: DatabaseAccess?,
        cartOrders: CartOrders,
        sessionPreferences: SessionPreferences,
        tabCode: Int?,
        paymentInfo: PaymentInfo? = null,
        fiscalPrint: Boolean,
        requisitionId: String
    ): Order? =
        try {
            // Any JSONException raised while building the Order or its products makes createBody
            // return null instead of a partly built order.
            Order(
                sessionPreferences,
                tabCode,
                cartOrders.totalPrice,
                dba,
                paymentInfo,
                requisitionId
            )
                .also { orderToBeSent ->
                    orderToBeSent.fiscalPrint = fiscalPrint
                    val (orderedCombos, orderedMeals) = getOrderedComboAndOrderedMeals(
                        context,
                        cartOrders.orders
                    )
                    // Meals are added before combos whatever the cart order, so a cart of combo,
                    // meal, combo yields products in the order meal, combo, combo.
                    orderedMeals.map { orderedMeal -> createBasicProduct(orderedMeal, dba) }
                        .forEach(orderToBeSent.products::add)
                    orderedCombos.map { orderedCombo -> createComboProduct(orderedCombo, dba) }
                        .forEach(orderToBeSent.products::add)
                }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }

    private fun createBasicProduct(ordered: OrderedMeals, dba: DatabaseAccess?): Product =
        Product(ordered, dba!!, 1).apply {
            ordered.orderedMealChoices
                .map { orderedMealChoice -> Optional(orderedMealChoice) }
                .forEach(optionals::add)
        }

    private fun createComboProduct(ordered: OrderedCombo, dba: DatabaseAccess?): Product =
        Product(ordered, dba!!, 1).apply {
            // Each meal inside the combo becomes its own Product, carrying its own choices, inside
            // this product's products list.
            ordered.orderedMeals
                .map { orderedMealChoice -> createBasicProduct(orderedMealChoice, dba) }
                .forEach(products::add)
            ordered.orderedComboChoices
                .map { orderedMealChoice -> Optional(orderedMealChoice) }
                .forEach(optionals::add)
        }

    private fun getOrderedComboAndOrderedMeals(
        context: Context,
        cartOrderList: List<CartOrder>
    ): Pair<List<OrderedCombo>, List<OrderedMeals>> {

        // An empty cart is only reported. Building continues and no products are added.
        if (cartOrderList.isEmpty())
            PelvifenStatics.getPelvifenTracker().trackEvent(
                CartEmptyEvent(context).apply {
                    totalPrice = null
                    location = "getOrderedComboAndOrderedMeals in CloudApiDataProvider"
                }
            )

        val listCombo = mutableListOf<OrderedCombo>()
        val listMeal = mutableListOf<OrderedMeals>()

        cartOrderList.forEach {
            val item = it.order
            when (item) {
                is OrderedMeals -> {
                    listMeal.add(item)
                }
                is OrderedCombo -> {
                    listCombo.add(item)
                }
                else -> {
                    // Any other entry type is dropped from the order, and its class name is sent
                    // with the tracking event.
                    PelvifenStatics.getPelvifenTracker().trackEvent(
                        ProductNotAddedToSendingListEvent(context).apply {
                            location =
                                "getOrderedComboAndOrderedMeals in CloudApiDataProvider"
                            productType = item::class.simpleName
                        }
                    )
                }
            }
        }

        // Combos come first in the pair, which matches the destructuring order in createBody.
        return Pair(
            listCombo,
            listMeal
        )
    }
}
