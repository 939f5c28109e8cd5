/*
 * Mutable settings for the home screen and its side menu: background and text colours, border
 * sizes, menu icons and display flags. Every field is a nullable var. The init block runs reset,
 * so a new object starts with the same values as one that has just been reset. Callers read and
 * assign the fields directly, and can call reset again to return to these starting values.
 */
package com.pelvifen.core.configs

import com.pelvifen.R

class HomeConfigs {

    var bgSideMenu: Int? = null
    var bgBoxAdvertisement: Int? = null
    var colorTextAdvertisement: Int? = null
    var colorTitleAdvertisement: Int? = null
    var bgPageSelected: Int? = null
    var bgPageUnselected: Int? = null
    var borderWidthSideMenu: Int? = null
    var radiusSideMenu: Int? = null
    var colorBorderSideMenu: Int? = null
    var colorBackSideMenu: Int? = null
    var colorIconMenuItem: Int? = null
    var colorTextMenuItem: Int? = null
    var iconAbout: Int? = null
    var iconSchedule: Int? = null
    var iconFeedback: Int? = null
    var iconWines: Int? = null
    var iconBeers: Int? = null
    var colorPelvifen: Int? = null
    var iconMenu: Int? = null
    var iconRotations: Int? = null
    var colorFilterSideMenu: Int? = null
    var menuUpperCase: Boolean? = null
    var applyColorFilterSideMenu:Boolean? = null
    var menuMainFont: Boolean? = null
    var screenActivated: Boolean? = null



    /**
     * Overrides the null initializers above, so icons and flags start with the defaults set in
     * reset, not with null.
     */
    init {
        reset()
    }

    fun reset() {
        bgSideMenu = null
        bgBoxAdvertisement = null
        bgPageSelected = null
        bgPageUnselected = null
        borderWidthSideMenu = null
        radiusSideMenu = null
        colorBackSideMenu = null
        colorBorderSideMenu = null
        colorIconMenuItem = null
        colorTextMenuItem = null
        colorTextAdvertisement = null
        colorTitleAdvertisement = null
        colorPelvifen = null
        colorFilterSideMenu = null
        // Unlike the colour fields, these three flags get definite defaults: menuUpperCase and
        // menuMainFont are false and screenActivated is true. applyColorFilterSideMenu stays null.
        menuUpperCase = false
        applyColorFilterSideMenu = null
        menuMainFont = false
        screenActivated = true
        // Icon fields default to bundled drawable resources instead of null.
        iconMenu = R.drawable.menu
        iconAbout = R.drawable.about
        iconSchedule = R.drawable.schedule
        iconFeedback = R.drawable.feedback
        iconWines = R.drawable.wine
        iconBeers = R.drawable.beer
        // iconRotations uses the same drawable as iconMenu until it is assigned.
        iconRotations = R.drawable.menu
    }
}
