/*
 * Sorts cart entries into meal and combo lists, and builds an Orders request body from the stored
 * tab, the tablet record and those lists. createBody rebuilds each ordered meal and combo from
 * fresh domain objects, each holding one translation: the Portuguese meal name and the first
 * price-name or additional translation. It then attaches the tablet, converted by parseOnTablets,
 * whose dates go through dateToString. Each database lookup sits in its own try block that prints
 * and moves on, so missing data leaves fields unset, while any exception during assembly makes
 * createBody return null. The pair from getOrderedComboAndOrderedMeals holds combos first, but
 * createBody takes meals before combos.
 */
package com.pelvifen.features.base.network.dataprovider

import android.content.Context

import com.lanlelor.DatabaseAccess
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.CartEmptyEvent
import com.pelvifen.core.analytics.events.ProductNotAddedToSendingListEvent
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.controls.Language
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.AdditionalTranslations
import com.pelvifen.lanlelor.domain.Additionals
import com.pelvifen.lanlelor.domain.Choices
import com.pelvifen.lanlelor.domain.Combos
import com.pelvifen.lanlelor.domain.Customers
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes
import com.pelvifen.lanlelor.domain.Establishments
import com.pelvifen.lanlelor.domain.Ingredients
import com.pelvifen.lanlelor.domain.MealTranslations
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.OrderedCombo
import com.pelvifen.lanlelor.domain.OrderedComboChoice
import com.pelvifen.lanlelor.domain.OrderedComboExtra
import com.pelvifen.lanlelor.domain.OrderedIngredients
import com.pelvifen.lanlelor.domain.OrderedMealChoices
import com.pelvifen.lanlelor.domain.OrderedMealExtra
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Orders
import com.pelvifen.lanlelor.domain.PriceNameTranslations
import com.pelvifen.lanlelor.domain.PriceNames
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.Tablets
import com.pelvifen.lanlelor.domain.TabletsOrders
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.orders.OrderStorage

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

object OldLocalServerDataProvider {

    /**
     * Keeps cart order within each list. An empty cart is reported as a CartEmptyEvent but still
     * returns two empty lists.
     */
    fun getOrderedComboAndOrderedMeals(context: Context, cartOrderList: List<CartOrder>) : Pair<MutableList<OrderedCombo>,MutableList<OrderedMeals> > {
        if(cartOrderList.isEmpty()){
            PelvifenStatics.pelvifenTracker.trackEvent(CartEmptyEvent(context).apply {
                totalPrice = null
                location = "getOrderedComboAndOrderedMeals in OldLocalServerDataProvider"
            })
        }
        val listOrderedCombo = ArrayList<OrderedCombo>()
        val listOrderedMeals = ArrayList<OrderedMeals>()

        for(cartOrder in cartOrderList){
            // An entry that is neither OrderedMeals nor OrderedCombo is left out of both lists and
            // reported with its class name.
            if (cartOrder.order is OrderedMeals) {
                listOrderedMeals.add(cartOrder.order as OrderedMeals)
            } else if (cartOrder.order is OrderedCombo) {
                listOrderedCombo.add(cartOrder.order as OrderedCombo)
            }else {
                PelvifenStatics.pelvifenTracker.trackEvent(ProductNotAddedToSendingListEvent(context).apply {
                    productType = cartOrder.order::class.simpleName
                    location = "getOrderedComboAndOrderedMeals in OldLocalServerDataProvider"
                })
            }
        }
        return Pair(listOrderedCombo, listOrderedMeals)
    }
    
    /**
     * Returns null if no tab can be read or if anything in the main try block throws. A non-null
     * tabCode overrides the tab's code. The code, establishment and timestamp changes are made on
     * the tab object returned by OrderStorage.getTab.
     */
    fun createBody(
        dba: DatabaseAccess?, tabCode: Int?,
        sessionPreferences: SessionPreferences?, orderedMealsList: List<OrderedMeals>,
        orderedComboList: List<OrderedCombo>
    ): Orders? {
        var orders: Orders?

        var tablets: Tablets? = null
        try {
            // If this lookup fails, tablets stays null and the body is built without a tablets
            // section.
            tablets = dba?.tablet
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var tab: Tab? = null
        try {
            tab = OrderStorage.getTab(dba)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // When tab is null, tab!! throws inside this try, so the refresh is skipped and the
            // null check below decides the result.
            dba?.databaseHelper?.waiterDao?.refresh(tab!!.waiter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A tab must have been read. The try blocks above swallow a failed lookup, so a null tab
        // makes createBody return null here.
        if (tab == null) return null
        // Falls back to the database establishment when the tab has none or one without an id. If
        // that lookup also fails, the tab keeps what it had, and a null establishment then throws
        // at the timestamp reset below, so createBody returns null.
        if (tab.establishment == null || tab.establishment.id == null) {
            var establishments: Establishments? = null
            try {
                establishments = dba?.establishment
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (establishments != null) {
                tab.establishment = establishments
            }
        }
        try {
            if (tabCode != null) {
                tab.code = tabCode
            }
            orders = Orders()
            orders.tab = tab
            // Clears the establishment's timestamps on the outgoing tab.
            orders.tab.establishment.updatedAt = null
            orders.tab.establishment.createdAt = null
            // Uses the current epoch milliseconds as a decimal string, so 1700000000000 ms gives
            // "1700000000000".
            orders.requisitionId = String.format("%d", Calendar.getInstance().timeInMillis)
            orders.mode = sessionPreferences?.setupModeAsString()

            val clienName = sessionPreferences?.clientName
            // A customer is attached only when the session holds a non-empty client name.
            if (clienName != null && clienName.isNotEmpty()) {
                orders.customer = Customers().apply {
                    name = clienName
                }
            }
            val listMeal = ArrayList<OrderedMeals>()
            for (meal in orderedMealsList) {
                // Copies the meal and replaces its translations with a single entry holding the
                // Portuguese name.
                val mealTemp = Meals(meal.meal)
                val mealTranslations = MealTranslations()
                mealTranslations.name = meal.meal.getMealName(Language.PT)
                mealTemp.translations = ArrayList(Arrays.asList(mealTranslations))

                val menuMealPricesTemp = MenuMealPrices(meal.menuMealPrice)
                val priceNames = PriceNames()
                val priceNameTranslations = PriceNameTranslations()
                // When the price name's translation list fails ListHelper.verify, the name stays
                // unset, but a translation entry is still added.
                if (ListHelper.verify(meal.menuMealPrice.priceName.translations)) {
                    priceNameTranslations.name = meal.menuMealPrice.priceName.translations[0].name
                }
                priceNames.translations = ArrayList(Arrays.asList(priceNameTranslations))
                menuMealPricesTemp.priceName = priceNames

                val mealTemp2 = OrderedMeals(mealTemp, menuMealPricesTemp, meal.quantity, meal.unitPrice)
                mealTemp2.requisitionId = meal.requisitionId
                mealTemp2.observations = meal.observations
                if (ListHelper.verify(meal.orderedMealExtras)) {
                    val listMealExtrasTemp = ArrayList<OrderedMealExtra>()
                    for (mealExtra in meal.orderedMealExtras) {
                        val additionalTemp = Additionals(mealExtra.additional)
                        val additionalTranslationsList = ArrayList<AdditionalTranslations>()
                        val additionalTranslations = AdditionalTranslations()
                        // Unlike the price name, this reads translations[0] without a check, so an
                        // additional with no translations throws and the whole body becomes null.
                        val translations = mealExtra.additional.translations[0]
                        additionalTranslations.name = translations.name
                        additionalTranslationsList.add(additionalTranslations)
                        additionalTemp.setTranslations(additionalTranslationsList)
                        listMealExtrasTemp.add(OrderedMealExtra(null,
                            additionalTemp, mealExtra.quantity, mealExtra.unitPrice))
                    }
                    mealTemp2.setOrderedMealExtras(listMealExtrasTemp)
                }

                if (ListHelper.verify(meal.orderedMealChoices)) {
                    val listMealChoicesTemp = ArrayList<OrderedMealChoices>()
                    for (mealChoice in meal.orderedMealChoices) {
                        val choiceTemp = Choices(mealChoice.choice)
                        listMealChoicesTemp.add(OrderedMealChoices(choiceTemp))
                    }
                    mealTemp2.setOrderedMealChoices(listMealChoicesTemp)
                }

                if (ListHelper.verify(meal.orderedIngredients)) {
                    val listMealIngredientsTemp = ArrayList<OrderedIngredients>()
                    for (ingredientMeal in meal.orderedIngredients) {
                        val ingredientTemp = Ingredients(ingredientMeal.ingredients)
                        val orderedIngredientsTemp = OrderedIngredients()
                        orderedIngredientsTemp.ingredients = ingredientTemp
                        listMealIngredientsTemp.add(orderedIngredientsTemp)
                    }
                    mealTemp2.setOrderedIngredients(listMealIngredientsTemp)
                }
                // The menu type is looked up by the copied meal's id. A failed or empty lookup
                // leaves menuType unset.
                var menuTypes: EstablishmentMenuTypes? = null
                try {
                    menuTypes = dba?.getEstablishmentMenuType(mealTemp.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (menuTypes != null) {
                    mealTemp2.menuType = menuTypes.menuType.id
                }
                listMeal.add(mealTemp2)
            }

            orders.orderedMeals = listMeal

            val listCombos = ArrayList<OrderedCombo>()
            for (oCombo in orderedComboList) {
                val menuMealsTemp = MenuMeals(oCombo.menuMeal)
                val mealTemp3 = Meals(oCombo.menuMeal.meal)
                val mealTranslations2 = MealTranslations()
                mealTranslations2.name = (oCombo.menuMeal.meal.getMealName(Language.PT))
                mealTemp3.translations = ArrayList(Arrays.asList(mealTranslations2))
                menuMealsTemp.meal = (mealTemp3)

                // Barcode is set again explicitly after the copy constructor.
                val comboTemp2 = Combos(oCombo.combo)
                comboTemp2.barcode = oCombo.combo.barcode

                val orderedComboTemp = OrderedCombo(comboTemp2, menuMealsTemp, oCombo.quantity, oCombo.unitPrice, oCombo.observations)

                val comboOrderedMeals = ArrayList<OrderedMeals>()
                // Meals inside a combo carry only the meal, price, quantity, unit price and
                // choices. Their extras, ingredients, observations and requisitionId are not
                // copied.
                for (i in 0 until oCombo.orderedMeals.size) {
                    val mealTemp4 = Meals(oCombo.orderedMeals[i].meal)
                    val mealTranslations3 = MealTranslations()
                    mealTranslations3.name = (oCombo.orderedMeals[i].meal.getMealName(Language.PT))
                    mealTemp4.translations = ArrayList(Arrays.asList(mealTranslations3))

                    val menuMealPricesTemp2 = MenuMealPrices(oCombo.orderedMeals[i].menuMealPrice)

                    val priceNames2 = PriceNames()
                    val priceNamesTranslation = PriceNameTranslations()
                    // Reads the first price-name translation without a ListHelper check, so an
                    // empty list throws and the body becomes null.
                    priceNamesTranslation.name = oCombo.orderedMeals[i].menuMealPrice.priceName.translations[0].name
                    priceNames2.translations = ArrayList(Arrays.asList(priceNamesTranslation))
                    menuMealPricesTemp2.priceName = priceNames2

                    val orderedMealsTemp = OrderedMeals(mealTemp4, menuMealPricesTemp2, oCombo.orderedMeals[i].quantity, oCombo.orderedMeals[i].unitPrice)
                    if (ListHelper.verify(oCombo.orderedMeals[i].orderedMealChoices)) {
                        val listChoicesTemp = ArrayList<OrderedMealChoices>()
                        for (choice in oCombo.orderedMeals[i].orderedMealChoices) {
                            val choiceTemp2 = Choices(choice.choice)
                            listChoicesTemp.add(OrderedMealChoices(choiceTemp2))
                        }
                        orderedMealsTemp.setOrderedMealChoices(listChoicesTemp)
                    }
                    comboOrderedMeals.add(orderedMealsTemp)
                }
                orderedComboTemp.orderedMeals = comboOrderedMeals
                orderedComboTemp.requisitionId = ((oCombo.requisitionId))
                if (ListHelper.verify(oCombo.orderedComboExtras)) {
                    val listOrderedExtra = ArrayList<OrderedComboExtra>()
                    for (orderedExtra in oCombo.orderedComboExtras) {
                        val additionalObject = Additionals(orderedExtra.additional)
                        // The extra's unit price comes from the additional's own price, not from
                        // the ordered extra, so an additional priced 2.5 gives 2.5f.
                        val orderedExtraTemp = OrderedComboExtra(additionalObject,
                            orderedExtra.quantity, additionalObject.price.toFloat())
                        listOrderedExtra.add(orderedExtraTemp)
                    }
                    orderedComboTemp.orderedComboExtras = listOrderedExtra
                }
                if (ListHelper.verify(oCombo.orderedComboChoices)) {
                    val orderedComboChoiceTempList = ArrayList<OrderedComboChoice>()
                    for (orderedChoice in oCombo.orderedComboChoices) {
                        orderedComboChoiceTempList.add(OrderedComboChoice(Choices(orderedChoice.choice)))
                    }
                    orderedComboTemp.orderedComboChoices = orderedComboChoiceTempList
                }
                listCombos.add(orderedComboTemp)
            }
            orders.setOrderedCombos(listCombos)
            if (tablets != null) {
                orders.tablets = parseOnTablets(tablets)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            orders = null
        }

        return orders
    }

    /**
     * Copies the tablet fields one to one into TabletsOrders and turns its three Date fields into
     * strings through dateToString.
     */
    private fun parseOnTablets(type: Tablets): TabletsOrders {
        val tablets = TabletsOrders()
        tablets.batteryLevel = type.batteryLevel
        tablets.code = type.code
        tablets.createdAt = this.dateToString(type.createdAt)
        tablets.databaseDate = this.dateToString(type.databaseDate)
        tablets.establishment = type.establishment
        tablets.forceUpdate = type.forceUpdate
        tablets.id = type.id
        tablets.tabletCommands = type.tabletCommands
        tablets.isActive = type.isActive
        tablets.isDeleted = type.isDeleted
        tablets.lockVersion = type.lockVersion
        tablets.lockVersionControl = type.lockVersionControl
        tablets.updatedAt = this.dateToString(type.updatedAt)
        tablets.number = type.number
        tablets.model = type.model
        tablets.mac = type.mac
        tablets.wifiLevel = type.wifiLevel
        tablets.status = type.status
        tablets.type = type.type
        tablets.versionControl = type.versionControl
        return tablets
    }


    // Formats the date as ISO 8601 with a colon in the zone offset (e.g. -0300 becomes -03:00)
    private fun dateToString(myDate: Date?): String {
        return try {
            // The regex matches the last four digits, which the Z pattern always puts at the end,
            // and inserts a colon between them. Locale.US keeps the digits ASCII. The time is
            // formatted in the device's default time zone. A null date throws here and ends in the
            // catch.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(myDate)
                .replace("(\\d\\d)(\\d\\d)$".toRegex(), "$1:$2")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
