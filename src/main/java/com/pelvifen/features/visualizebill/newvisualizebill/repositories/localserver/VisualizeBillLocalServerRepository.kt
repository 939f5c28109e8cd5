/*
 * Builds the bill view for one table from the local server. The Retrofit service returns the
 * table's ordered meals. Each meal becomes a VisualizeBillItemMap whose name is resolved against
 * the database prices that share its barcode, skipping deleted prices and preferring the first
 * available one. The items are then grouped through VisualizeBillUtils and replace the items of
 * the mapper's template map.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.controls.Language
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper

class VisualizeBillLocalServerRepository(
    private val mapper: VisualizeBillRepositoryMapper,
    private val dba: DatabaseAccess,
    private val localService: VisualizeBillLocalService
) {

    /**
     * Items come from the local service for the given table number, and the copy keeps every other
     * field of the mapper's template unchanged.
     */
    suspend fun fetchDataFromLocalServer(number: Int): IVisualizeBillMap {

        val itemsOrderedMeals = localService.fetchData(number)
        val items = getItemsByOrderedMeals(itemsOrderedMeals)
        val itemsGroupedSortedByOrderedTime =
            VisualizeBillUtils.getItemsGroupSortedByOrderedTime(items)

        return mapper.getVisualizeBillTemplateMap()
            .copy(
                items = itemsGroupedSortedByOrderedTime
            )
    }

    /**
     * Maps one item per ordered meal and keeps the service's order; a missing menuMealPrice gives
     * an empty barcode, and each item's name comes from getMealName, which queries the database.
     */
    private fun getItemsByOrderedMeals(orderedMealsList: List<OrderedMeals>): List<VisualizeBillItemMap> {
        return orderedMealsList.map { item ->
            VisualizeBillItemMap(
                orderedHour = item.createdAt,
                productName = getMealName(item),
                quantity = item.quantity,
                unityPrice = item.unitPrice,
                barcode = item.menuMealPrice?.barcode ?: ""
            )
        }.toList()
    }

    /**
     * The name is the meal name plus a space and the price name when that price name is non-empty;
     * the meal comes from an available price with the same barcode when one exists, otherwise from
     * the ordered meal itself.
     */
    private fun getMealName(orderedMeals: OrderedMeals): String {
        var routerPlanned: MenuMealPrices? = null
        var mealName: StringBuilder = StringBuilder()

        val menuMealPrices = mutableListOf<MenuMealPrices?>()

        // Without a menuMealPrice nothing is resolved and the returned name is empty.
        if (orderedMeals.menuMealPrice != null) {

            try {

                val menuMealPricesForBarcode =
                    dba.getMenuMealPricesByBarcode(orderedMeals.menuMealPrice.barcode)
                menuMealPrices.addAll(menuMealPricesForBarcode)

            } catch (ex: Exception) {
                // A failed lookup is only logged; the list stays empty, so the ordered meal's own
                // name is used below.
                ex.printStackTrace()
            }

            var iFound = false

            if (ListHelper.verify(menuMealPrices)) {

                // removed entries shift the list, so the same index is checked again
                var i = 0
                // Drops deleted entries and stops at the first available one; for example,
                // [deleted A, unavailable B, available C] removes A, skips B at index 0 and picks
                // C at index 1.
                while (i < menuMealPrices.count() && !iFound) {
                    if (isMenuMealPricesDeleted(menuMealPrices[i])) {
                        menuMealPrices.removeAt(i)
                        continue
                    }

                    if (isMenuMealPricesAvailable(menuMealPrices[i]!!)) {
                        routerPlanned = menuMealPrices[i]
                        iFound = true
                    }
                    i++
                }

                if (!iFound && ListHelper.verify(menuMealPrices)) {
                    routerPlanned = menuMealPrices[0]
                }
            }

            if (iFound) {
                // existe um preço disponível para o código de barras, usa o meal dele
                mealName = StringBuilder(routerPlanned!!.menuMeal.meal.getMealName(Language.lang))
                val priceName = routerPlanned.getPriceName().getName(Language.lang)
                if (priceName != null && priceName.count() > 0) {
                    mealName.append(" ").append(priceName)
                }
            } else {
                // nenhum preço disponível, usa o meal do orderedMeals
                mealName = StringBuilder(orderedMeals.meal.getMealName(Language.lang))

                if (ListHelper.verify(orderedMeals.meal.menuMeals)) {

                    for (menuMeals in orderedMeals.meal.menuMeals) {
                        for (menuMealPrice in menuMeals.menuMealPrices) {
                            // The price name is appended once for every price in the meal's menus
                            // whose id matches the ordered price, so when nothing matches the
                            // result is the bare meal name.
                            if (menuMealPrice.getId() == orderedMeals.menuMealPrice.getId()) {
                                val menuMealPriceName =
                                    orderedMeals.menuMealPrice.getPriceName()
                                        .getName(Language.lang)
                                if (menuMealPriceName != null && menuMealPriceName.count() > 0) {
                                    mealName.append(" ").append(menuMealPriceName)
                                }
                            }
                        }
                    }
                }
            }
        }

        return mealName.toString()
    }

    /**
     * Counts as deleted unless the price, its menu meal and the first establishment type menu are
     * all present and none has status "Deleted"; null input, missing links and any exception also
     * return true.
     */
    private fun isMenuMealPricesDeleted(menuMealPrices: MenuMealPrices?): Boolean {

        try {
            if (menuMealPrices != null && menuMealPrices.status != "Deleted") {

                val menuMeals = menuMealPrices.menuMeal

                if ((menuMeals != null) && ListHelper.verify(menuMeals.menu.establishmentMenuTypeMenu)) {
                    val typeMenu: EstablishmentMenuTypeMenus =
                        menuMeals.menu.establishmentMenuTypeMenu[0]

                    if (menuMeals.status != "Deleted" && typeMenu.status != "Deleted") {
                        return false
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        return true
    }

    /**
     * True only when the price, its menu meal and the menu's first establishment type menu are all
     * available; missing links or an exception return false.
     */
    private fun isMenuMealPricesAvailable(menuMealPrices: MenuMealPrices): Boolean {
        try {
            val menuMeals = menuMealPrices.menuMeal

            if ((menuMeals != null) && ListHelper.verify(menuMeals.menu.establishmentMenuTypeMenu)) {
                val typeMenu: EstablishmentMenuTypeMenus =
                    menuMeals.menu.establishmentMenuTypeMenu[0]

                if (menuMealPrices.isAvailable && menuMeals.isAvailable) {
                    if (typeMenu.isAvailable) {
                        return true
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return false
    }

}
