/*
 * Colours, backgrounds and feature flags for the menu screens, held as nullable fields that
 * callers assign directly. The init block calls reset, so a new instance and a reset instance look
 * the same. Every field, Boolean flags included, becomes null in reset. This means each flag has
 * three states: true, false, or never set.
 */
package com.pelvifen.core.configs

class MenuConfigs {

    var colorCategories: Int? = null
    var bgCategories: Int? = null
    var colorHeaderTitle: Int? = null
    var colorHeaderDesc: Int? = null
    var colorHeaderMark: Int? = null
    var colorHeaderBg: Int? = null
    var colorItemTitle: Int? = null
    var colorItemDesc: Int? = null
    var colorItemPrice: Int? = null
    var colorItemHarmonization: Int? = null
    var colorAddButton: Int? = null
    var colorAddButtonText: Int? = null
    var colorBgDishes: Int? = null
    var bgHeaderBackground: Int? = null
    var imageOrnamentHeaderCategory: Int? = null
    var hasImageOrnamentHeaderCategory: Boolean? = null
    var hasHeaderBackground: Boolean? = null
    var applyColorFilterCategories: Boolean? = null
    private var hasWineList: Boolean? = null
    private var hasBeerList: Boolean? = null
    var hasSpecialWineList: Boolean? = null
    var hasSpecialBeerList: Boolean? = null
    var menuToUpperCase: Boolean? = null
    var canShowSeparatorLineInMainMenu: Boolean? = null
    var isOrderEnabled: Boolean? = null
    var isPhotoMotion: Boolean? = null
    var isNewOptional: Boolean? = null


    init {
        reset()
    }

    /**
     * Clears every field to null, including the two private list flags. Unlike HomeConfigs.reset,
     * no flag gets a false or true default here, so readers must handle null for each flag.
     */
    fun reset() {
        colorCategories = null
        bgCategories = null
        colorHeaderTitle = null
        colorHeaderDesc = null
        colorHeaderMark = null
        colorHeaderBg = null
        colorItemTitle = null
        colorItemDesc = null
        colorItemPrice = null
        colorItemHarmonization = null
        colorAddButton = null
        colorAddButtonText = null
        colorBgDishes = null
        bgHeaderBackground = null
        imageOrnamentHeaderCategory = null
        hasImageOrnamentHeaderCategory = null
        hasHeaderBackground = null
        applyColorFilterCategories = null
        hasWineList = null
        hasBeerList = null
        hasSpecialWineList = null
        hasSpecialBeerList = null
        menuToUpperCase = null
        canShowSeparatorLineInMainMenu = null
        isOrderEnabled = null
        isPhotoMotion = null
        isNewOptional = null
    }
}
