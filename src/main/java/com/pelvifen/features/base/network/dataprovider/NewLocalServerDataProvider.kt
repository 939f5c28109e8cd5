/*
 * Builds the order request body sent for the cart: plain meals and combos become a tree of
 * NewItemProductTO entries, typed basic, combo or optional. createBody resets the object's shared
 * state (isTab, productList, sumTotal), fills productList with meals and then combos, and hands
 * the list to createOrder. Because the state lives in a singleton object, every call reuses the
 * same list and flags, so a call must finish building before the next one starts. The combo path
 * also rewrites the translations of the passed meals and prices in place.
 */
package com.pelvifen.features.base.network.dataprovider

import android.content.SharedPreferences

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.controls.Language
import com.pelvifen.core.connectionnewapi.model.NewItemProductTO
import com.pelvifen.core.connectionnewapi.model.NewOrderTO
import com.pelvifen.lanlelor.domain.Choices
import com.pelvifen.lanlelor.domain.Combos
import com.pelvifen.lanlelor.domain.MealTranslations
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedComboChoice
import com.pelvifen.lanlelor.domain.OrderedMealChoices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.PriceNameTranslations
import com.pelvifen.lanlelor.domain.PriceNames
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.orders.OrderStorage

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException

object NewLocalServerDataProvider {

    /**
     * Type tags written into each product: basic for meals, combo for the parent combo entry and
     * optional for chosen extras.
     */
    private const val BASIC = "basic"
    private const val COMBO = "combo"
    private const val OPTIONAL = "optional"

    /**
     * Set by createBody before any product is built, because each product builder reads it to pick
     * which requisition id to use.
     */
    private var isTab = false
    /**
     * Running total of price times quantity for each top-level product; it is reset to zero at the
     * start of every createBody call.
     */
    private var sumTotal = 0F
    /**
     * Top-level products of the order being built; it is cleared at the start of createBody and
     * passed to the order in createOrder.
     */
    private val productList = mutableListOf<NewItemProductTO>()
    /**
     * Evaluated once, when the object is first initialised, from the current epoch milliseconds,
     * so every order built in the same process gets the same value.
     */
    private val requisitionId = String.format("%d", Calendar.getInstance().timeInMillis)


    /**
     * Splits cart entries by the runtime type of their order, keeping cart order within each list;
     * entries that are neither type are dropped.
     */
    fun getOrderedComboAndOrderedMeals(
        cartOrderList: List<CartOrder>
    ): Pair<List<OrderedCombo>, List<OrderedMeals>> {
        val orderedComboList = mutableListOf<OrderedCombo>()
        val orderedMealsList = mutableListOf<OrderedMeals>()
        for (cartOrder in cartOrderList) {
            when (cartOrder.order) {
                is OrderedMeals -> {
                    val orderedMeals = cartOrder.order as OrderedMeals
                    orderedMealsList.add(orderedMeals)
                }
                is OrderedCombo -> {
                    val orderedCombo = cartOrder.order as OrderedCombo
                    orderedComboList.add(orderedCombo)
                }
            }
        }

        return Pair(orderedComboList, orderedMealsList)
    }

    /**
     * A non-null tabCode selects tab mode; for example, 12 is sent as the tab code "12". Without
     * it, createOrder falls back to its default: the stored tab's table. Only JSONException is
     * caught, and in that case the result is null.
     */
    fun createBody(
        defaultSharedPreferences: SharedPreferences,
        databaseAccess: DatabaseAccess?,
        orderedMealsList: List<OrderedMeals?>,
        orderedComboList: List<OrderedCombo?>,
        totalProductPrice: Float?,
        tabCode: Int? = null
    ): NewOrderTO? {
        val isTab = tabCode != null
        var orderTO: NewOrderTO? = null
        try {
            // Must be assigned before the add calls below, since createBasicProduct and the combo
            // builders branch on it.
            this.isTab = isTab
            productList.clear()
            sumTotal = 0F
            // Meals are added before combos, so the products list always has every plain meal
            // ahead of every combo.
            addOrderedMealsToTheProductList(orderedMealsList)
            addOrderedComboToTheProductList(orderedComboList)
            orderTO = if (this.isTab) {
                createOrder(databaseAccess, totalProductPrice, defaultSharedPreferences, tabCode.toString())
            } else {
                createOrder(databaseAccess, totalProductPrice, defaultSharedPreferences)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return orderTO
    }

    private fun addOrderedMealsToTheProductList(orderedMealsList: List<OrderedMeals?>) {
        for (orderedMeals in orderedMealsList) {
            // Entries must be non-null; a null throws a NullPointerException that the
            // JSONException handler in createBody does not catch.
            val newItemProductTO = createBasicProduct(orderedMeals!!)
            productList.add(newItemProductTO)
            // For example, a price of 2.5 with a quantity of 3 adds 7.5 to the total.
            updateSumTotal(newItemProductTO.price * newItemProductTO.quantity)
        }
    }

    /**
     * Uses the barcode and price of the meal's chosen price entry, and nests its chosen options as
     * child products; in tab mode the shared requisition id replaces the meal's own.
     */
    private fun createBasicProduct(orderedMeals: OrderedMeals): NewItemProductTO {
        val meal = orderedMeals.meal
        val menuMealPrice = orderedMeals.menuMealPrice
        return createProduct(
            menuMealPrice.barcode,
            type = BASIC,
            name = meal.name,
            price = menuMealPrice.price,
            quantity = orderedMeals.quantity.toInt(),
            requisitionId = if (isTab) requisitionId else orderedMeals.requisitionId,
            productList = createChoiceProductsList(orderedMeals.orderedMealChoices)
        )
    }

    /**
     * group defaults to an empty string; requisition_id and productList are assigned only when
     * supplied, so otherwise the product keeps whatever defaults NewItemProductTO has.
     */
    private fun createProduct(
        code: String,
        group: String = "",
        type: String,
        name: String,
        price: Float,
        quantity: Int,
        requisitionId: String? = null,
        productList: List<NewItemProductTO?>? = null
    ): NewItemProductTO {
        val newItemProductTO = NewItemProductTO()
        newItemProductTO.code = code
        newItemProductTO.group = group
        newItemProductTO.type = type
        newItemProductTO.name = name
        newItemProductTO.price = price
        newItemProductTO.quantity = quantity
        if (requisitionId != null) newItemProductTO.requisition_id = requisitionId
        if (productList != null) newItemProductTO.productList = productList
        return newItemProductTO
    }

    /**
     * Returns null, not an empty list, when ListHelper.verify rejects the input; otherwise it
     * returns one optional product per choice, in order.
     */
    private fun createChoiceProductsList(orderedMealChoicesList: List<OrderedMealChoices?>?): List<NewItemProductTO?>? {
        var productList: MutableList<NewItemProductTO?>? = null
        if (ListHelper.verify(orderedMealChoicesList)) {
            productList = ArrayList()
            for (orderedMealChoices in orderedMealChoicesList!!) {
                val choices = orderedMealChoices!!.choice
                // 1 selects the Portuguese name
                val name = choices.getName(Language.PT)
                productList.add(createChoiceProduct(choices, name))
            }
        }
        return productList
    }

    /**
     * Every option is sent with quantity 1 and has no requisition id or children.
     */
    private fun createChoiceProduct(choices: Choices, name: String): NewItemProductTO {
        return createProduct(
            choices.barcode,
            type = OPTIONAL, name = name, price = choices.price, quantity = 1
        )
    }

    private fun updateSumTotal(total: Float) {
        sumTotal += total
    }

    private fun addOrderedComboToTheProductList(orderedComboList: List<OrderedCombo?>) {
        for (orderedCombo in orderedComboList) {
            // Null entries throw here, as in the meal loop.
            val menuMeals = orderedCombo!!.menuMeal
            val meals = menuMeals.meal

            // Mutates the caller's meal, so after this call its translations hold only the
            // Portuguese name.
            translateToPortuguese(meals, menuMeals)

            val combos = Combos(orderedCombo.combo)
            combos.barcode = orderedCombo.combo.barcode

            val comboNewItemProductTO = createParentComboProduct(orderedCombo, combos)
            productList.add(comboNewItemProductTO)
            // Adds unit price times the truncated combo quantity, for example 4.0 times 2 gives
            // 8.0.
            updateSumTotal(comboNewItemProductTO.price * comboNewItemProductTO.quantity)
        }
    }

    /**
     * Changes the passed meal in place: its translations are replaced by one entry named from
     * getMealName(Language.PT).
     */
    private fun translateToPortuguese(meals: Meals, menuMeals: MenuMeals? = null) {
        val mealTranslations = MealTranslations()
        val mealTranslationsList = mutableListOf<MealTranslations>()
        mealTranslations.name = meals.getMealName(Language.PT)
        mealTranslationsList.add(mealTranslations)

        meals.translations = mealTranslationsList
        // Only the top-level combo call passes menuMeals; from the child-meal path this line does
        // nothing.
        menuMeals?.meal = meals
    }

    /**
     * A missing unitPrice is sent as 0. The quantity is read as a float and truncated toward zero
     * through BigDecimal, so 2.9 becomes 2.
     */
    private fun createParentComboProduct(orderedCombo: OrderedCombo, combos: Combos): NewItemProductTO {
        val newItemProductTO = createProduct(
            combos.barcode,
            type = COMBO,
            name = orderedCombo.menuMeal.meal.name,
            price = orderedCombo.unitPrice ?: 0F,
            quantity = BigDecimal(java.lang.Float.valueOf(orderedCombo.quantity).toDouble()).toInt(),
            requisitionId = if (isTab) requisitionId else orderedCombo.requisitionId,
            productList = createChildComboProductsList(orderedCombo)
        )

        // The combo's own choices are appended after the child meals; if productList is null here,
        // for example when the combo has no meals, the choices are not attached.
        newItemProductTO.productList?.addAll(createComboChoiceProductList(orderedCombo.orderedComboChoices))
        return newItemProductTO
    }

    /**
     * The meal list defaults to the combo's own orderedMeals; each meal and price entry is
     * rewritten in place before its child product is built.
     */
    private fun createChildComboProductsList(
            orderedCombo: OrderedCombo,
            orderedMealsList: MutableList<OrderedMeals> = orderedCombo.orderedMeals
    ): MutableList<NewItemProductTO>? {
        var productList: MutableList<NewItemProductTO>? = null
        if (ListHelper.verify(orderedMealsList)) {
            productList = ArrayList()
            val size = orderedMealsList.size
            for (i in 0 until size) {
                val meal = orderedMealsList[i].meal
                val menuMealPrice = orderedMealsList[i].menuMealPrice
                translateToPortuguese(meal)
                translatePrice(menuMealPrice)
                productList.add(createChildComboProduct(orderedMealsList[i], orderedCombo))
            }
        }
        return productList
    }

    /**
     * Replaces the price's priceName with a new PriceNames that holds only the name of the first
     * existing translation. This requires at least one translation, otherwise the index lookup
     * throws.
     */
    private fun translatePrice(menuMealPrices: MenuMealPrices) {
        val priceNames = PriceNames()
        val priceNameTranslations = PriceNameTranslations()
        val priceNameTranslationsList = mutableListOf<PriceNameTranslations>()

        priceNameTranslations.name = menuMealPrices.priceName.translations[0].name
        priceNameTranslationsList.add(priceNameTranslations)

        priceNames.translations = priceNameTranslationsList
        menuMealPrices.priceName = priceNames
    }

    /**
     * Child meals take the combo's quantity and requisition id, not their own, so a combo ordered
     * twice lists each meal twice. A missing Portuguese name is sent as an empty string.
     */
    private fun createChildComboProduct(orderedMeal: OrderedMeals, orderedCombo: OrderedCombo): NewItemProductTO {
        val menuMealPrice = orderedMeal.menuMealPrice
        return createProduct(
            menuMealPrice.barcode,
            type = BASIC,
            name = orderedMeal.meal.getMealName(Language.PT) ?: "",
            price = orderedMeal.menuMealPrice.price,
            quantity = BigDecimal(java.lang.Float.valueOf(orderedCombo.quantity).toDouble()).toInt(),
            requisitionId = if (isTab) requisitionId else orderedCombo.requisitionId,
            productList = createChoiceProductsList(orderedMeal.orderedMealChoices)
        )
    }

    /**
     * Always returns a list, which is empty when verify rejects the input; each choice is wrapped
     * in a new Choices before conversion.
     */
    private fun createComboChoiceProductList(
            orderedComboChoicesList: MutableList<OrderedComboChoice?>
    ): List<NewItemProductTO?> {
        val productList = ArrayList<NewItemProductTO?>()
        if (ListHelper.verify(orderedComboChoicesList)) {
            for (orderedComboChoices in orderedComboChoicesList) {
                val choices = Choices(orderedComboChoices!!.choice)
                val name = choices.name
                productList.add(createChoiceProduct(choices, name))
            }
        }
        return productList
    }

    /**
     * The default tabCode is evaluated only when the caller omits it, and uses the stored tab's
     * table number as text. The stored tab is looked up again for the waiter and for table_code.
     */
    private fun createOrder(
            databaseAccess: DatabaseAccess?,
            totalProductPrice: Float?, defaultSharedPreferences: SharedPreferences,
            tabCode: String? = OrderStorage.getTab(databaseAccess).table.toString()
    ): NewOrderTO {
        val dataString = convertDateToString(Date())
        val waiter = OrderStorage.getTab(databaseAccess).waiter
        val orderTO = NewOrderTO()
        orderTO.created_at = dataString
        // The identifier is read from shared preferences and falls back to an empty string when
        // the key is absent.
        orderTO.identifier = defaultSharedPreferences.getString("preferences_key_identifier_new_api", "")
        orderTO.tab_code = tabCode
        orderTO.table_code = OrderStorage.getTab(databaseAccess).table.toString()
        // The object-wide requisition id is used whether or not tab mode is on.
        orderTO.requisition_id = requisitionId
        orderTO.products = productList
        orderTO.total_products = totalProductPrice
        orderTO.waiter = waiter
        return orderTO
    }

    /**
     * Formats in the device's default time zone with US digits and returns an empty string if
     * formatting throws.
     */
    private fun convertDateToString(date: Date): String {
        return try {
            // Uses the device's default time zone.
            var strDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date)
            // Insert a colon into the zone offset, e.g. -0300 becomes -03:00
            strDate = strDate.replace("(\\d\\d)(\\d\\d)$".toRegex(), "$1:$2")
            strDate
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
