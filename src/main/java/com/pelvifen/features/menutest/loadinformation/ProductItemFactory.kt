/*
 * Builds the rows of a menu product list: header items for menus and product items filled from
 * menu meal data. createProduct copies picture, tags, name, age limit and labels onto the item,
 * then adds a rotation message, prices, and wine or beer details depending on the menu type given
 * at construction. Config and rotation values that do not change per product are read lazily once
 * per factory and then reused for every item. Texts come from string resources or from the meal
 * data in the language in Language.lang. Every created item is marked loaded before it is
 * returned.
 */
package com.pelvifen.features.menutest.loadinformation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.rotations.RotationsHelper
import com.pelvifen.lanlelor.domain.MealBeerInfos
import com.pelvifen.lanlelor.domain.MealWineInfos
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.Menus
import com.pelvifen.features.menutest.Tag
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem
import com.pelvifen.features.menutest.productsadapter.item.ProductPriceItem
import java.util.Locale

/**
 * menuType picks the rotation rules and whether wine or beer details are added; isNotTableOrTab
 * gates rotation messages for NORMAL and ROTATION menus only.
 */
class ProductItemFactory
    (
     val databaseAccess: DatabaseAccess,
     val context: Context,
     private val menuType: MenuType,
     private val isNotTableOrTab: Boolean
) {

    private val isPhotoMotion: Boolean by lazy { Configs.isPhotoMotion(databaseAccess) }
    // True when RotationsControl reports zero rotations; it is evaluated once, so rotations added
    // later are not seen by this factory.
    private val hasNotRotation: Boolean by lazy { RotationsControl.getNumberOfRotations() < 1 }
    // Cached so the rotation description config and resources are read once, not once per product.
    private val fromRotation: String by lazy { this.rotationDescription }
    private val isNotFromRotation: String by lazy { this.getIsNotFromRotationDescription(menuType = menuType) }

    // Builds the parenthesised rotation note. With a configured description it is the "valid only
    // on" text followed by the description in lowercase for the current language; otherwise it is
    // the generic "included only on rotation" text.
    private val rotationDescription: String
        get() {
            val description = Configs.getRotationsDescription(databaseAccess)

            return if (!description.isNullOrEmpty()) {
                // Example: description "Mon||Lun" with Language.lang 2 gives "Lun"; with lang 3
                // the index is missing, so the whole text "Mon||Lun" is used.
                val rotationDescription = getRotationDescriptionByLanguage(description, Language.lang)

                val valid_only_on = context.resources.getString(R.string.valid_only_on)
                "($valid_only_on ${rotationDescription.lowercase(Locale.getDefault())})"
            } else {
                "(${context.resources.getString(R.string.included_only_on_rotation)})"
            }
        }

    // One description per language, separated by "||"; falls back to the whole text
    private fun getRotationDescriptionByLanguage(description: String, language: Int) =
        description.split("||").getOrNull(language - 1) ?: description

    // Only NORMAL and ROTATION menus get a "not included" note; other menu types get an empty
    // string.
    private fun getIsNotFromRotationDescription(menuType: MenuType): String =
        when (menuType) {
            MenuType.NORMAL, MenuType.ROTATION -> "(" + context.resources.getString(R.string.not_included_on_rotation) + ")"
            else -> ""
        }

    // Header items carry the menu and its id instead of a menu meal.
    fun createHeader(menu: Menus, menuId: Int): ProductAdapterItem {
        val item = ProductAdapterItem(ProductAdapterItem.ProductAdapterItemType.HEADER, null, menu)
        item.menuId = menuId
        item.isLoaded = true
        return item
    }

    // With a null menuMeal the item keeps only its type, menuId and loaded flag. Note that menuId
    // is filled with categoryIndex here.
    fun createProduct(menuMeal: MenuMeals? = null, categoryIndex: Int): ProductAdapterItem {
        val item = ProductAdapterItem(ProductAdapterItem.ProductAdapterItemType.PRODUCT, menuMeal)
        item.menuId = categoryIndex

        menuMeal?.let {
            val meal = it.meal
            val combo = it.combo
            item.isCombo = combo != null

            item.hasPicture = meal.hasPicture ?: false
            // The URL, placeholder color and motion flag are set only when the meal has a picture;
            // otherwise they keep the item's defaults.
            if (item.hasPicture) {
                item.urlToPicture = UrlBuilder.buildUrl(databaseAccess, "Meal", meal.id!!)
                item.colorDrawable = getColorDrawable(meal.color)
                item.isPhotoMotion = isPhotoMotion
            }

            // Tags are built only when ListHelper.verify accepts the tag list.
            item.hasTags = ListHelper.verify(it.menuMealTags)
            if (item.hasTags) {
                Tag.createTag(item, context)
            }

            item.createNameAndDescription(meal)

            item.isProhibitedForMinors = meal.limitAge ?: false

            item.hasNotRotation = hasNotRotation
            item.isFromRotation = it.menu.isFromRotation
            // For ROTATION and NORMAL menus the message depends on rotations being enabled and on
            // isNotTableOrTab; every other menu type always allows it.
            item.canShowRotationMessage = when (menuType) {
                MenuType.ROTATION, MenuType.NORMAL -> RotationsHelper.isRotationsEnabled(databaseAccess) && isNotTableOrTab
                else -> true
            }
            if (item.canShowRotationMessage) {
                // For menu types other than NORMAL and ROTATION, a product not from a rotation
                // gets the empty isNotFromRotation text.
                item.rotationMessage = if (item.isFromRotation) fromRotation else isNotFromRotation
            }

            item.labels = ArrayList(it.labelMenuMeals)

            // Rotation products get no price rows; prices are built only for products outside a
            // rotation.
            if (!item.isFromRotation) {
                val newOptional = Configs.enableNewOptional(databaseAccess)
                val hasRS = Configs.hasRsSign(databaseAccess) ?: false
                item.createPrices(it, newOptional, hasRS)
            }

            when (menuType) {
                MenuType.WINES -> item.createWinesInfo()
                MenuType.BEERS -> item.createBeersInfo()
                else -> Unit
            }
        }

        item.isLoaded = true
        return item
    }

    // A stored color has 0xff000000 added before the cast, so 0x00ff00 becomes 0xff00ff00; a null
    // color falls back to a fixed value.
    private fun getColorDrawable(colorDrawable: Int?): ColorDrawable {
        val colorLong = if (colorDrawable != null) {
            0xff000000 + colorDrawable.toLong()
        } else {
            285212672.toLong()
        }

        return ColorDrawable(colorLong.toInt())
    }

    private fun ProductAdapterItem.createNameAndDescription(meal: Meals) {
        this.itemName = meal.getMealName(Language.lang).trim()
        this.itemDescription = meal.getMealDescription(Language.lang).trim()
    }

    // Fills pricesItem with at most one row, and every row adds smallerChoicesPrice to the base
    // price. smallerChoicesPrice is used with !!, so getSmallerChoicePrice must return a value.
    private fun ProductAdapterItem.createPrices(menuMeal: MenuMeals, enableNewOptional: Boolean, hasSign: Boolean) {
        this.prices = getListOfPrices(menuMeal)
        smallerChoicesPrice = menuMeal.getSmallerChoicePrice(enableNewOptional)

        prices!!.let { prices ->
            val hasRequiredOptional = menuMeal.getAvailableChoiceGroups(enableNewOptional).any { it.required > 0 }
            when {
                // Combos, several prices, or a required choice group collapse to one "order from"
                // row with the lowest price. Example: available prices 5 and 8 with
                // smallerChoicesPrice 1 give "order from" 6. If the list is empty, minByOrNull is
                // null and no row is added.
                isCombo || prices.size > 1 || hasRequiredOptional -> {
                    prices.minByOrNull { it.price }?.let {
                        var priceName = context.resources.getString(R.string.order_from)
                        // A single Custom price with a required choice group gets its own name in
                        // front, such as "Large order from".
                        if (shouldAppendCustomPriceName(prices, hasRequiredOptional)) {
                            priceName = prices[0].getName(Language.lang) + " " + priceName.lowercase(Locale.getDefault())
                        }
                        pricesItem.add(ProductPriceItem(priceName, it.price + smallerChoicesPrice!!, hasSign))
                    }
                }
                // No available prices means no price row.
                prices.isEmpty() -> Unit
                else /* only one price */ -> {
                    // A single price shows its own name only when its type is "Custom"; any other
                    // single price gets a blank label.
                    if (prices[0].type == "Custom") {
                        val price = prices[0]
                        pricesItem.add(ProductPriceItem(price.getName(Language.lang), price.price + smallerChoicesPrice!!, hasSign))
                    } else {
                        pricesItem.add(ProductPriceItem("", prices[0].price + smallerChoicesPrice!!, hasSign))
                    }
                }
            }
        }
    }

    // A combo gets one synthetic available price equal to the combo minimum; other meals use only
    // their available prices.
    private fun ProductAdapterItem.getListOfPrices(menuMeal: MenuMeals): List<MenuMealPrices> = when {
        isCombo -> {
            val prices = MenuMealPrices()
            prices.price = menuMeal.combo.minimumPrice
            prices.isAvailable = true
            mutableListOf(prices)
        }
        else -> menuMeal.menuMealPrices.filter { it.isAvailable }
    }

    private fun shouldAppendCustomPriceName(prices: List<MenuMealPrices>, hasRequiredOptional: Boolean): Boolean {
        return prices.size == 1 && prices[0].type != null && prices[0].type == "Custom" && hasRequiredOptional
    }

    // Takes structured data from the first mealWines entry when ListHelper.verify accepts that
    // list; otherwise it falls back to the free-text mealWineInfos.
    private fun ProductAdapterItem.createWinesInfo() {
        val wineInfos = this.menuMeal?.meal?.mealWineInfos
        val wineMeal = this.menuMeal?.meal?.mealWines

        if (ListHelper.verify(wineMeal)) {
            wineMeal?.let {
                wineMeal[0]?.let {
                    if (it.wine != null) {
                        val wine = it.wine

                        if (wine.producingRegion != null) {
                            this.wineProduceRegion = wine.producingRegion.getName(Language.lang)
                        }

                        if (wine.country != null) {
                            this.wineCountry = wine.country.getName(Language.lang)
                            this.wineCountryId = wine.country.id
                        }

                        if (wine.style != null) {
                            this.wineStyle = wine.style.getName(Language.lang)
                        }
                    }
                }
            }
        } else if (wineInfos != null && wineInfos.size > 0) {
            // The first info entry sets the defaults, in case no entry matches the current
            // language.
            this.wineStyle = wineInfos[0].style
            this.wineCountry = wineInfos[0].country
            this.wineCountryId = wineInfos[0].countryId

            var mealWineInfos: MealWineInfos? = null
            // The loop does not stop at a match, so the last entry whose languageId equals
            // Language.lang wins.
            for (i in wineInfos.indices) {
                if (wineInfos[i].languageId != null && wineInfos[i].languageId == Language.lang) {
                    mealWineInfos = wineInfos[i]
                }
            }
            // Only non-null fields of the matching entry replace the defaults, so missing
            // translations keep the first entry's values.
            mealWineInfos?.let {
                if (it.style != null) {
                    this.wineStyle = it.style
                }
                if (it.country != null) {
                    this.wineCountry = it.country
                }
                if (it.countryId != null) {
                    this.wineCountryId = it.countryId
                }
                if (it.producingRegion != null) {
                    this.wineProduceRegion = it.producingRegion
                }
            }
        }

        // The country URL is built from whichever path set wineCountryId, and only when it is not
        // null.
        this.wineCountryId?.let {
            this.wineUrlCountry = UrlBuilder.buildUrl(databaseAccess, "Country", it)
        }
    }

    // Mirrors createWinesInfo for beers: it reads structured data from the first mealBeers entry,
    // or else the language-specific mealBeerInfos, and fills the beer fields.
    private fun ProductAdapterItem.createBeersInfo() {
        val beerInfos = this.menuMeal?.meal?.mealBeerInfos
        val beersMeal = this.menuMeal?.meal?.mealBeers

        if (ListHelper.verify(beersMeal)) {
            beersMeal?.let {
                beersMeal[0]?.let {
                    if (it.beer != null) {
                        val beer = it.beer

                        if (beer.producer != null) {
                            // The producer's name goes into beerProduceRegion.
                            this.beerProduceRegion = beer.producer.getName(Language.lang)
                        }

                        if (beer.country != null) {
                        }

                        if (beer.country != null) {
                            this.beerCountry = beer.country.getName(Language.lang)
                            this.beerCountryId = beer.country.id
                        }

                        if (beer.style != null) {
                            this.beerStyle = beer.style.getName(Language.lang)
                        }
                    }
                }
            }
        } else if (beerInfos != null && beerInfos.size > 0) {
            this.beerStyle = beerInfos[0].style
            this.beerCountry = beerInfos[0].country
            this.beerCountryId = beerInfos[0].countryId

            var mealWineInfos: MealBeerInfos? = null
            // As with wines, the last entry matching Language.lang is kept, and the code below
            // copies only its non-null fields over the first entry's values.
            for (i in beerInfos.indices) {
                if (beerInfos[i].languageId != null && beerInfos[i].languageId == Language.lang) {
                    mealWineInfos = beerInfos[i]
                }
            }
            mealWineInfos?.let {
                if (it.style != null) {
                    this.beerStyle = it.style
                }
                if (it.country != null) {
                    this.beerCountry = it.country
                }
                if (it.countryId != null) {
                    this.beerCountryId = it.countryId
                }
                if (it.producer != null) {
                    this.beerProduceRegion = it.producer
                }
            }
        }

        // The beer country URL is built only when a country id was found.
        this.beerCountryId?.let {
            this.beerUrlCountry = UrlBuilder.buildUrl(databaseAccess, "Country", it)
        }
    }
}
