/*
 * Describes one row of the product list as plain mutable data: its kind, optional source meal and
 * menu records, and what a row displays, from picture and text to labels, prices, tag styling, and
 * beer and wine origin details. Nothing here computes a value, so every field is set and read from
 * outside.
 */
package com.pelvifen.features.menutest.productsadapter.item

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable

import com.pelvifen.lanlelor.domain.LabelMenuMeals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.Menus

/**
 * Only the type is required; menuMeal and menu may be omitted and stay null.
 */
class ProductAdapterItem(val type: ProductAdapterItemType,
                         val menuMeal: MenuMeals? = null,
                         val menu: Menus? = null) {
    /**
     * All display fields start empty, false or null, so an item can be used before anything fills
     * them.
     */
    var urlToPicture: String = ""
    var itemName: String = ""
    var itemDescription: String = ""
    var labels: ArrayList<LabelMenuMeals> = arrayListOf()
    /**
     * Formatted price entries, kept apart from the raw MenuMealPrices in prices below.
     */
    var pricesItem: ArrayList<ProductPriceItem> = arrayListOf()
    var prices: List<MenuMealPrices>? = null
    var hasNotRotation: Boolean = true
    var isFromRotation: Boolean = false
    var hasPicture: Boolean = false
    var isLoaded: Boolean = false
    var canShowRotationMessage: Boolean = false
    var rotationMessage: String? = null
    var hasTags: Boolean = false
    var isCombo: Boolean = false
    var isProhibitedForMinors: Boolean = false
    var smallerChoicesPrice: Float? = null
    var isPhotoMotion: Boolean = false
    var textTag: String? = null
    var backgroundTag: GradientDrawable? = null
    var colorDrawable: ColorDrawable? = null
    var starColor: Int? = null
    var textColor: Int? = null
    var menuId: Int? = null
    var beerUrlCountry: String? = null
    var beerCountry: String? = null
    var wineUrlCountry: String? = null
    var wineCountry: String? = null
    var beerCountryId: Int? = null
    var wineCountryId: Int? = null
    var beerStyle: String? = null
    var beerProduceRegion: String? = null
    var wineStyle: String? = null
    var wineProduceRegion: String? = null

    /**
     * Selects which of the two row kinds an item represents.
     */
    enum class ProductAdapterItemType {
        HEADER,
        PRODUCT
    }
}
