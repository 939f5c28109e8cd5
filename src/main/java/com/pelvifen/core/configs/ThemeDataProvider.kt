/*
 * Builds theme configuration holders for separate screens from raw values the caller passes in.
 * Each function constructs a fresh holder, assigns its arguments to matching properties and
 * returns it, so no state is shared between calls and the functions can be called in any order.
 * Parameters typed Int or Boolean without a question mark force the caller to supply a value,
 * while nullable ones pass null straight through. For the holder classes defined alongside this
 * one, the constructor's reset leaves every unassigned field null.
 */
package com.pelvifen.core.configs

/**
 * As a Kotlin object with no properties, it is a single stateless instance that needs no creation
 * or setup before use.
 */
object ThemeDataProvider {

    /**
     * The background and the three language art values are required, while the three dessert art
     * values may be null and then stay null in the result. hasDrinksAndDessertsOnRotation is never
     * assigned here, so it remains null from the constructor's reset unless the caller sets it on
     * the returned object.
     */
    fun getRotationConfigs(
        bgRotation: Int,
        artRotationPortuguese: Int,
        artRotationSpanish: Int,
        artRotationEnglish: Int,
        artRotationDesertsPortuguese: Int?,
        artRotationDesertsSpanish: Int?,
        artRotationDesertsEnglish: Int?
    ): RotationConfigs {
        val rotationConfigs = RotationConfigs()
        rotationConfigs.bgRotation = bgRotation
        rotationConfigs.artRotationPortuguese = artRotationPortuguese
        rotationConfigs.artRotationSpanish = artRotationSpanish
        rotationConfigs.artRotationEnglish = artRotationEnglish
        rotationConfigs.artRotationDesertsPortuguese = artRotationDesertsPortuguese
        rotationConfigs.artRotationDesertsSpanish = artRotationDesertsSpanish
        rotationConfigs.artRotationDesertsEnglish = artRotationDesertsEnglish
        return rotationConfigs
    }

    /**
     * All three colors are required non-null Ints, and this function sets only these three
     * properties on the returned AdvertisementButtonConfigs.
     */
    fun getAdvertisementConfigs(
        adStrokeColor: Int,
        adTextColor: Int,
        adButtonColor: Int
    ): AdvertisementButtonConfigs {
        val advertisementConfigs = AdvertisementButtonConfigs()
        advertisementConfigs.adStrokeColor = adStrokeColor
        advertisementConfigs.adTextColor = adTextColor
        advertisementConfigs.adButtonColor = adButtonColor
        return advertisementConfigs
    }

    /**
     * Only the stroke color is nullable. For example, passing null, a background value and a text
     * value yields a ToastConfigs whose strokeColor is null and whose other two fields hold those
     * values.
     */
    fun getToastConfigs(
        strokeColor: Int?,
        bgColor: Int,
        textColor: Int
    ): ToastConfigs {
        val toastConfigs = ToastConfigs()
        toastConfigs.strokeColor = strokeColor
        toastConfigs.bgColor = bgColor
        toastConfigs.textColor = textColor
        return toastConfigs
    }

    /**
     * All four arguments are required. The parameter bgBeerMenu is stored under the property
     * bgCategoriesBeer, while the three language art values go to properties with the same names.
     */
    fun getMenuBeerConfigs(
        bgBeerMenu: Int,
        artMenuBeerPortuguese: Int,
        artMenuBeerEnglish: Int,
        artMenuBeerSpanish: Int
    ): MenuBeerConfigs {
        val menuBeerConfigs = MenuBeerConfigs()
        menuBeerConfigs.bgCategoriesBeer = bgBeerMenu
        menuBeerConfigs.artMenuBeerPortuguese = artMenuBeerPortuguese
        menuBeerConfigs.artMenuBeerEnglish = artMenuBeerEnglish
        menuBeerConfigs.artMenuBeerSpanish = artMenuBeerSpanish
        return menuBeerConfigs
    }

    /**
     * Follows the same pattern as the beer builder, except that here the background parameter and
     * property share the name bgCategoriesWine; all four values are required.
     */
    fun getMenuWineConfigs(
        bgCategoriesWine: Int,
        artMenuWinePortuguese: Int,
        artMenuWineEnglish: Int,
        artMenuWineSpanish: Int
    ): MenuWineConfigs {
        val menuWineConfigs = MenuWineConfigs()
        menuWineConfigs.bgCategoriesWine = bgCategoriesWine
        menuWineConfigs.artMenuWinePortuguese = artMenuWinePortuguese
        menuWineConfigs.artMenuWineEnglish = artMenuWineEnglish
        menuWineConfigs.artMenuWineSpanish = artMenuWineSpanish
        return menuWineConfigs
    }

    /**
     * Only the two color fields are set. Every other VisualizeBillConfigs field, such as the
     * payment identifiers and URLs, stays null from the constructor unless the caller assigns it
     * afterwards.
     */
    fun getVisualizeBillConfigs(
        colorVisualizeBillStrong: Int?,
        colorVisualizeBillLight: Int?
    ): VisualizeBillConfigs {
        val visualizeBillConfigs = VisualizeBillConfigs()
        visualizeBillConfigs.colorVisualizeBillStrong = colorVisualizeBillStrong
        visualizeBillConfigs.colorVisualizeBillLight = colorVisualizeBillLight
        return visualizeBillConfigs
    }

    /**
     * Both colors are nullable and copied as given, so a call with two nulls returns an
     * OrderDialogConfigs with both properties null.
     */
    fun getOrderDialogConfigs(
        colorDialogOrderStrong: Int?,
        colorDialogOrderLight: Int?
    ): OrderDialogConfigs {
        val orderDialogConfigs = OrderDialogConfigs()
        orderDialogConfigs.colorDialogOrderStrong = colorDialogOrderStrong
        orderDialogConfigs.colorDialogOrderLight = colorDialogOrderLight
        return orderDialogConfigs
    }

    /**
     * Wraps one nullable icon color in a new SpecialMenuConfigs on each call.
     */
    fun getSpecialMenuConfigs(colorPropertyIcon: Int?): SpecialMenuConfigs {
        val specialMenuConfigs = SpecialMenuConfigs()
        specialMenuConfigs.colorPropertyIcon = colorPropertyIcon
        return specialMenuConfigs
    }

    /**
     * Assigns each of its twenty arguments to one MenuConfigs property. The ten required ones are
     * the category background, the color-filter, header-background, uppercase, ornament and
     * separator flags, the header background, the ornament image, the dish background and the
     * header description color; the other ten are nullable colors. Many adjacent parameters share
     * a type, so named arguments make calls easier to check.
     */
    fun getMenuConfigs(
        bgCategories: Int,
        applyColorFilterCategories: Boolean,
        colorCategories: Int?,
        colorHeaderTitle: Int?,
        colorHeaderDesc: Int,
        colorHeaderMark: Int?,
        colorHeaderBg: Int?,
        colorItemTitle: Int?,
        colorItemDesc: Int?,
        colorItemPrice: Int?,
        colorItemHarmonization: Int?,
        hasHeaderBackground: Boolean,
        bgHeaderBackground: Int,
        imageOrnamentHeaderCategory: Int,
        colorAddButton: Int?,
        colorAddButtonText: Int?,
        colorBgDishes: Int,
        menuToUpperCase: Boolean,
        hasImageOrnamentHeaderCategory: Boolean,
        canShowSeparatorLine: Boolean
    ): MenuConfigs {
        val menuConfigs = MenuConfigs()
        menuConfigs.bgCategories = bgCategories
        menuConfigs.applyColorFilterCategories = applyColorFilterCategories
        menuConfigs.colorCategories = colorCategories
        menuConfigs.colorHeaderTitle = colorHeaderTitle
        menuConfigs.colorHeaderDesc = colorHeaderDesc
        menuConfigs.colorHeaderMark = colorHeaderMark
        menuConfigs.colorHeaderBg = colorHeaderBg
        menuConfigs.colorItemTitle = colorItemTitle
        menuConfigs.colorItemDesc = colorItemDesc
        menuConfigs.colorItemPrice = colorItemPrice
        menuConfigs.colorItemHarmonization = colorItemHarmonization
        menuConfigs.hasHeaderBackground = hasHeaderBackground
        menuConfigs.bgHeaderBackground = bgHeaderBackground
        menuConfigs.imageOrnamentHeaderCategory = imageOrnamentHeaderCategory
        menuConfigs.colorAddButton = colorAddButton
        menuConfigs.colorAddButtonText = colorAddButtonText
        menuConfigs.colorBgDishes = colorBgDishes
        menuConfigs.menuToUpperCase = menuToUpperCase
        menuConfigs.hasImageOrnamentHeaderCategory = hasImageOrnamentHeaderCategory
        // This is the one renamed mapping: the canShowSeparatorLine argument is stored in
        // canShowSeparatorLineInMainMenu.
        menuConfigs.canShowSeparatorLineInMainMenu = canShowSeparatorLine
        return menuConfigs
    }

    /**
     * Only the event background is required. The line, title and description colors may be null,
     * and together they cover all four ScheduleConfigs fields, so every field of the result is
     * assigned.
     */
    fun getScheduleConfigs(
        bgEvents: Int,
        colorLinesEvents: Int?,
        colorScheduleTitles: Int?,
        colorScheduleDescriptions: Int?
    ): ScheduleConfigs {
        val scheduleConfigs = ScheduleConfigs()
        scheduleConfigs.bgEvents = bgEvents
        scheduleConfigs.colorLinesEvents = colorLinesEvents
        scheduleConfigs.colorScheduleTitles = colorScheduleTitles
        scheduleConfigs.colorScheduleDescriptions = colorScheduleDescriptions
        return scheduleConfigs
    }

    /**
     * The background is required and both feedback colors may be null; all three go to
     * RateTheEstablishmentConfigs properties with the same names.
     */
    fun getRateTheEstablishmentConfigs(
        bgRateTheEstablishment: Int,
        colorFeedbackTitles: Int?,
        colorFeedbackButton: Int?
    ): RateTheEstablishmentConfigs {
        val rateTheEstablishmentConfigs = RateTheEstablishmentConfigs()
        rateTheEstablishmentConfigs.bgRateTheEstablishment = bgRateTheEstablishment
        rateTheEstablishmentConfigs.colorFeedbackTitles = colorFeedbackTitles
        rateTheEstablishmentConfigs.colorFeedbackButton = colorFeedbackButton
        return rateTheEstablishmentConfigs
    }

    /**
     * The background is required; the arrow, title and description colors may be null and are
     * copied unchanged.
     */
    fun getAboutEstablishmentConfigs(
        bgAboutEstablishment: Int,
        colorArrows: Int?,
        colorAboutTitle: Int?,
        colorAboutDesc: Int?
    ): AboutEstablishmentConfigs {
        val aboutEstablishmentConfigs = AboutEstablishmentConfigs()
        aboutEstablishmentConfigs.bgAboutEstablishment = bgAboutEstablishment
        aboutEstablishmentConfigs.colorArrows = colorArrows
        aboutEstablishmentConfigs.colorAboutTitle = colorAboutTitle
        aboutEstablishmentConfigs.colorAboutDesc = colorAboutDesc
        return aboutEstablishmentConfigs
    }

    /**
     * Copies twenty-four arguments into HomeConfigs in declaration order. The required values are
     * the side-menu, advertisement box and selected and unselected page backgrounds, the side-menu
     * border width and radius, and the side-menu color-filter flag; every color, every icon and
     * the uppercase and main-font flags may be null.
     */
    fun getHomeConfigs(
        colorBackSideMenu: Int?,
        colorBorderSideMenu: Int?,
        colorIconMenuItem: Int?,
        colorTextMenuItem: Int?,
        colorTextAdvertisement: Int?,
        colorTitleAdvertisement: Int?,
        colorPelvifen: Int?,
        bgSideMenu: Int,
        bgBoxAdvertisement: Int,
        bgPageSelected: Int,
        bgPageUnselected: Int,
        borderWidthSideMenu: Int,
        radiusSideMenu: Int,
        menuUpperCase: Boolean?,
        menuMainFont: Boolean?,
        applyColorFilterSideMenu: Boolean,
        colorFilterSideMenu: Int?,
        iconMenu: Int?,
        iconAbout: Int?,
        iconSchedule: Int?,
        iconFeedback: Int?,
        iconWines: Int?,
        iconBeers: Int?,
        iconRotations: Int?
    ): HomeConfigs {
        val homeConfigs = HomeConfigs()
        homeConfigs.colorBackSideMenu = colorBackSideMenu
        homeConfigs.colorBorderSideMenu = colorBorderSideMenu
        homeConfigs.colorIconMenuItem = colorIconMenuItem
        homeConfigs.colorTextMenuItem = colorTextMenuItem
        homeConfigs.colorTextAdvertisement = colorTextAdvertisement
        homeConfigs.colorTitleAdvertisement = colorTitleAdvertisement
        homeConfigs.colorPelvifen = colorPelvifen
        homeConfigs.bgSideMenu = bgSideMenu
        homeConfigs.bgBoxAdvertisement = bgBoxAdvertisement
        homeConfigs.bgPageSelected = bgPageSelected
        homeConfigs.bgPageUnselected = bgPageUnselected
        homeConfigs.borderWidthSideMenu = borderWidthSideMenu
        homeConfigs.radiusSideMenu = radiusSideMenu
        homeConfigs.menuUpperCase = menuUpperCase
        homeConfigs.menuMainFont = menuMainFont
        // applyColorFilterSideMenu is a plain Boolean while colorFilterSideMenu may be null, so
        // the result can carry true with no filter color.
        homeConfigs.applyColorFilterSideMenu = applyColorFilterSideMenu
        homeConfigs.colorFilterSideMenu = colorFilterSideMenu
        homeConfigs.iconMenu = iconMenu
        homeConfigs.iconAbout = iconAbout
        homeConfigs.iconSchedule = iconSchedule
        homeConfigs.iconFeedback = iconFeedback
        homeConfigs.iconWines = iconWines
        homeConfigs.iconBeers = iconBeers
        homeConfigs.iconRotations = iconRotations
        return homeConfigs
    }

    /**
     * Only bgActionBar is required. The four colors and the dashed, main-font and logo-margin
     * flags are nullable, so those Boolean properties can hold true, false or null.
     */
    fun getActionBarConfigs(
        colorActionbar: Int?,
        colorActionBarText: Int?,
        colorActionBarSubLine: Int?,
        colorCartBall: Int?,
        bgActionBar: Int,
        dashed: Boolean?,
        actionBarMainFont: Boolean?,
        marginLogo: Boolean?
    ): ActionBarConfigs {
        val actionBarConfigs = ActionBarConfigs()
        actionBarConfigs.colorActionbar = colorActionbar
        actionBarConfigs.colorActionBarText = colorActionBarText
        actionBarConfigs.colorActionBarSubLine = colorActionBarSubLine
        actionBarConfigs.colorCartBall = colorCartBall
        actionBarConfigs.bgActionBar = bgActionBar
        actionBarConfigs.dashed = dashed
        actionBarConfigs.actionBarMainFont = actionBarMainFont
        actionBarConfigs.marginLogo = marginLogo
        return actionBarConfigs
    }
}
