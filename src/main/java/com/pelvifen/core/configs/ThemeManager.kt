/*
 * Builds every theme-dependent colour, drawable id, size and flag that the app's screens read,
 * starting from one theme byte, and hands them all to Configs in a single call. setTheme stores
 * the byte and runs one branch of a when over the ThemesConfigs codes; null and any unlisted byte
 * fall to the last branch. That branch fills dozens of locals from literals, R.drawable ids and
 * the main, second and third colours that Configs looks up through dba. ThemeDataProvider then
 * packs those locals into fourteen per-area config objects, which Configs.makeChanges receives
 * together. The private brightness helper picks action bar text colours from the third colour in
 * several themes.
 */
package com.pelvifen.core.configs

import android.graphics.Color
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.entities.ColorManipulate
import kotlin.jvm.JvmStatic
import kotlin.math.sqrt

/**
 * As a Kotlin object there is a single instance. Its only mutable state is theme, which setTheme
 * writes with no locking. Everything else setTheme computes lives in locals and leaves only
 * through Configs.makeChanges.
 */
object ThemeManager {

    /**
     * Holds the byte most recently passed to setTheme, null included. It is assigned before any
     * Configs lookup runs, so it is already updated even if that same call later throws at a !! on
     * a missing third colour.
     */
    private var theme: Byte? = null

    /**
     * Makes setTheme callable from Java as a static method on ThemeManager, without going through
     * the object's INSTANCE field.
     */
    @JvmStatic
    fun setTheme(dba: DatabaseAccess, theme: Byte?) {
        // The this. prefix is needed because the parameter shadows the property of the same name.
        // Kotlin parameters are read-only, so a bare theme = theme would not compile.
        this.theme = theme

        // These vals are declared without initialisers, so Kotlin's definite-assignment check
        // forces every when branch, else included, to give each of them exactly one value before
        // the builder calls after the when read them. Adding a new local therefore means adding an
        // assignment to all fifteen branches, or the file stops compiling. Every Configs getter
        // result lands in an Int? local. The plain Int locals only ever receive literals or
        // drawable ids.
        val toastStrokeColor: Int?
        val toastBgColor: Int
        // toastBgColor and toastTextColor only ever take one of two literal pairs, so unlike the
        // stroke colour they never depend on anything read through dba.
        val toastTextColor: Int
        // The four action bar colours are nullable because most branches fill them straight from
        // Configs. No branch checks them for null.
        val colorActionbar: Int?
        val colorActionBarText: Int?
        val colorActionBarSubLine: Int?
        val colorCartBall: Int?
        val bgActionBar: Int
        // The three action bar flags are null only in the else branch. Every named theme sets
        // dashed to false and exactly one of actionBarMainFont and marginLogo to true.
        val dashed: Boolean?
        val actionBarMainFont: Boolean?
        val marginLogo: Boolean?
        val colorBackSideMenu: Int?
        val colorBorderSideMenu: Int?
        val colorIconMenuItem: Int?
        val colorTextMenuItem: Int?
        val colorTextAdvertisement: Int?
        val colorTitleAdvertisement: Int?
        val colorPelvifen: Int?
        val colorFilterSideMenu: Int?
        val iconMenu: Int?
        val iconAbout: Int?
        val iconSchedule: Int?
        val iconFeedback: Int?
        val iconWines: Int?
        val iconBeers: Int?
        val iconRotations: Int?
        val colorArrows: Int?
        val colorAboutTitle: Int?
        val colorAboutDesc: Int?
        val colorFeedbackTitles: Int?
        val colorFeedbackButton: Int?
        val colorLinesEvents: Int?
        val colorScheduleTitles: Int?
        val colorScheduleDescriptions: Int?
        val colorCategories: Int?
        val colorHeaderTitle: Int?
        val colorHeaderDesc: Int
        val colorHeaderMark: Int?
        val colorHeaderBg: Int?
        val colorItemTitle: Int?
        val colorItemDesc: Int?
        val colorItemPrice: Int?
        val colorItemHarmonization: Int?
        val colorAddButton: Int?
        val colorAddButtonText: Int?
        val specialMenuColor: Int?
        val colorDialogOrderStrong: Int?
        val colorDialogOrderLight: Int?
        val colorVisualizeBillStrong: Int?
        val colorVisualizeBillLight: Int?
        val bgCategoriesWine: Int
        // Every branch, else included, supplies all six per-language wine and beer menu arts plus
        // the two category backgrounds. THEME_JAPAN and THEME_MEX are the only ones whose
        // Portuguese wine art comes from a different drawable set than their English and Spanish
        // wine art.
        val artMenuWinePortuguese: Int
        val artMenuWineEnglish: Int
        val artMenuWineSpanish: Int
        val bgCategoriesBeer: Int
        val artMenuBeerPortuguese: Int
        val artMenuBeerEnglish: Int
        val artMenuBeerSpanish: Int
        // aboutBackground and rateBackground get the same drawable in every branch. A change to
        // one of them in a branch does not carry over to the other.
        val aboutBackground: Int
        val rateBackground: Int
        val scheduleBackground: Int
        // menuBackground is 0 in THEME_VINTAGE, THEME_CLEAN and else, and a drawable id in every
        // other branch.
        val menuBackground: Int
        val bgHeaderBackground: Int
        val bgSideMenu: Int
        val bgBoxAdvertisement: Int
        // The two home page selector drawables are fixed initialisers rather than per-branch
        // values, so every theme passes the same pair to getHomeConfigs.
        val homeRadioSelectSelector: Int = R.drawable.bg_page_selector_selected_city
        val homeRadioUnselectSelector: Int = R.drawable.bg_page_selector_unselected_city
        // Across the branches, borderWidthSideMenu takes the values 0, 1, 2, 4 and 6. Only
        // THEME_DARK uses 1, only THEME_XADREZ uses 2 and only THEME_JAPAN uses 0. radiusSideMenu
        // is 16 except for 8 in THEME_ONECOLOR, THEME_BOTECO, THEME_GIZ and THEME_BURGERLAB, and
        // 12 in THEME_MEX.
        val borderWidthSideMenu: Int
        val radiusSideMenu: Int
        // menuUpperCase and menuMainFont are null only in the else branch. applyColorFilterSideMenu is non-null and is
        // false there.
        val menuUpperCase: Boolean?
        val menuMainFont: Boolean?
        val applyColorFilterSideMenu: Boolean
        // applyColorFilterCategories is true in nine named branches. It is false in THEME_DARK,
        // THEME_VINTAGE, THEME_CLEAN, THEME_GIZ, THEME_BURGERLAB and else. It need not match
        // applyColorFilterSideMenu: THEME_STRIPES has the side menu filter off and the categories
        // filter on, and THEME_GIZ has the reverse.
        val applyColorFilterCategories: Boolean
        // These three are var with a default of true, so unlike the vals above a branch may leave
        // them alone. A new theme that needs any of them false has to assign it explicitly,
        // because leaving it out still compiles and silently keeps true.
        var menuToUpperCase: Boolean = true
        var hasImageOrnamentHeaderCategory: Boolean = true
        var canShowSeparatorLine: Boolean = true
        // Every branch sets a drawable here, even THEME_OFNER, where
        // hasImageOrnamentHeaderCategory is false. getMenuConfigs receives both the id and the
        // flag.
        val imageOrnamentHeaderCategory: Int
        // The three dessert rotation arts get the same three drawables in every named theme and
        // are null only in the else branch.
        val artRotationDesertsPortuguese: Int?
        val artRotationPortuguese: Int
        val bgRotation: Int
        // For Spanish and English, only THEME_JAPAN, THEME_PAINT and THEME_MEX use the
        // art_rotation drawables with the japanese suffix. Every other branch reuses the beer menu
        // art for these two languages, even where its Portuguese rotation art is a rotation
        // drawable, as in THEME_DARK.
        val artRotationSpanish: Int
        val artRotationDesertsSpanish: Int?
        val artRotationDesertsEnglish: Int?
        val artRotationEnglish: Int
        // The advertisement colours are fixed initialisers, so getAdvertisementConfigs gets the
        // same three values whatever the theme. The adStrokeColor literal also appears as
        // colorAddButtonText in the else branch, and the adButtonColor literal is THEME_DARK's
        // action bar colour.
        val adStrokeColor: Int = -4233149
        val adTextColor: Int = -1
        val adButtonColor: Int = -13225162

        // The when compares theme with each constant by equality. The ThemesConfigs values are all
        // distinct, so at most one named branch matches and the order of the branches does not
        // change the result. A null theme, 0, a negative byte or any byte above 14 goes to else.
        when (theme) {
            // THEME_DARK sets its action bar and side menu back colours from literals and takes
            // most text and accent colours from the main and second colours. It never reads the
            // third colour, so it cannot throw at a !! the way the third-colour themes can.
            ThemesConfigs.THEME_DARK -> {
                colorActionbar = -13225162
                colorActionBarText = -1
                colorActionBarSubLine = Configs.getMainColor(dba)
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = false
                // THEME_DARK, THEME_CLEAN and else are the only branches where marginLogo is
                // set instead of actionBarMainFont (else sets both to null).
                marginLogo = true

                colorBackSideMenu = -13225162
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = -1
                colorTextMenuItem = -1
                colorTextAdvertisement = -1
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getMainColor(dba)
                colorFilterSideMenu = -1
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                // In this branch colorArrows and colorLinesEvents share a literal.
                // colorLinesEvents keeps that literal in every named theme except THEME_CLEAN,
                // which uses the second colour like else does.
                colorArrows = -1728053248
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = -13225162
                colorHeaderTitle = Configs.getSecondColor(dba)
                // Header description and item description share one literal here, while item price
                // gets its own. THEME_XADREZ repeats this exact trio of literals.
                colorHeaderDesc = -11713220
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -8947849
                colorItemHarmonization = Configs.getMainColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                // specialMenuColor is a literal only in THEME_DARK, THEME_JAPAN and THEME_MEX.
                // Every other branch takes it from the main or second colour.
                specialMenuColor = -11713220

                // Most branches pair a second-colour strong value with a main-colour light value
                // for the order dialog. THEME_STRIPES_COLOR and THEME_XADREZ swap the two.
                // THEME_ONECOLOR uses the second colour for both, and THEME_BOTECO uses the main
                // colour for both.
                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                // The bill pair is chosen independently of the dialog pair. Here both are second
                // over main, but in THEME_STRIPES the dialog keeps that order while the bill
                // switches to main over second.
                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_menu_wine
                // bg_pub_theme is used only by THEME_DARK, where it serves as the about, rate and
                // schedule background alike.
                aboutBackground = R.drawable.bg_pub_theme
                rateBackground = R.drawable.bg_pub_theme
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                // THEME_DARK points both category backgrounds, bgSideMenu, bgRotation and
                // menuBackground at the same bg_menu_wine drawable. Replacing it in one of these
                // places leaves the others unchanged.
                bgCategoriesWine = R.drawable.bg_menu_wine
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_menu_wine
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_pub_theme
                bgSideMenu = R.drawable.bg_menu_wine
                bgBoxAdvertisement = R.drawable.bg_box_advertising_pub_theme
                borderWidthSideMenu = 1
                radiusSideMenu = 16
                // Both menu flags and both colour-filter flags are false here. THEME_CLEAN is the
                // only other named branch with all four false.
                menuUpperCase = false
                menuMainFont = false
                applyColorFilterSideMenu = false
                menuBackground = R.drawable.bg_menu_wine
                applyColorFilterCategories = false
                bgHeaderBackground = R.drawable.img_back_default_pub2
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }
            // THEME_VINTAGE fills its action bar with the third colour, so that colour must be
            // non-null. Each !! before brightness throws NullPointerException otherwise, and the
            // exception comes before any config object is built.
            ThemesConfigs.THEME_VINTAGE -> {
                colorActionbar = Configs.getThirdColor(dba)
                // Worked example: a third colour with red 200, green 100 and blue 50 gives
                // sqrt(40000 × 0.241 + 10000 × 0.691 + 2500 × 0.068) = sqrt(16720) ≈ 129.3,
                // truncated to 129, so the text gets -1. Red 100, green 150 and blue 100 gives
                // sqrt(18637.5) ≈ 136.5, truncated to 136, so the text gets the main colour.
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getMainColor(dba)
                // The same test runs again with a second Configs.getThirdColor call, so
                // colorActionBarText and colorActionBarSubLine always come out equal in this branch.
                colorActionBarSubLine = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getMainColor(dba)
                // THEME_VINTAGE, THEME_ONECOLOR, THEME_BOTECO, THEME_GIZ and THEME_BURGERLAB take
                // the cart ball from the second colour. Every other branch uses the main colour.
                colorCartBall = Configs.getSecondColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                // In this branch the side menu back colour and the side menu filter colour are the
                // same literal, as they are in THEME_ONECOLOR. THEME_BOTECO, THEME_GIZ and
                // THEME_BURGERLAB use THEME_ONECOLOR's literal for the filter only.
                colorBackSideMenu = -858930
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = Configs.getMainColor(dba)
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getMainColor(dba)
                colorFilterSideMenu = -858930
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = 1711276032
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                // THEME_VINTAGE is the only branch with this literal for the feedback titles.
                // THEME_JAPAN and THEME_MEX also use a literal there, and every other branch uses
                // a Configs colour.
                colorFeedbackTitles = -8894913
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getMainColor(dba)
                colorHeaderDesc = -11711410
                colorHeaderMark = Configs.getSecondColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11711410
                colorItemPrice = -11711410
                colorItemHarmonization = Configs.getMainColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getMainColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_menu_beer_portuguese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_vintage
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_vintage
                bgBoxAdvertisement = R.drawable.bg_box_advertising_vintage
                borderWidthSideMenu = 6
                radiusSideMenu = 16
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = false
                // THEME_VINTAGE still gives bgSideMenu and bgHeaderBackground real drawables, so
                // this 0 reaches only getMenuConfigs, as its first argument.
                menuBackground = 0
                applyColorFilterCategories = false
                bgHeaderBackground = R.drawable.img_back_default_vintage
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_vintage
            }
            // THEME_CLEAN matches else in its action bar colours, toast colours, side menu
            // drawable, bgHeaderBackground and the -1 header title and description. Unlike else,
            // it fills in the three action bar flags, the icons, the schedule colours and the
            // dessert rotation arts, and it takes its header background from the second colour.
            ThemesConfigs.THEME_CLEAN -> {
                colorActionbar = -1
                colorActionBarText = Configs.getSecondColor(dba)
                // Most branches use 16777215 for the sub-line. THEME_DARK, THEME_JAPAN and
                // THEME_MEX use the main colour, and THEME_VINTAGE uses its brightness-chosen
                // value.
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = false
                marginLogo = true

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = Configs.getSecondColor(dba)
                colorTextMenuItem = Configs.getSecondColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getMainColor(dba)
                colorFilterSideMenu = -1
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getSecondColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = Configs.getSecondColor(dba)
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                // THEME_CLEAN and THEME_PAINT are the named branches where header title and
                // description are both -1 and the header background comes from a Configs colour:
                // the second colour here and the main colour in THEME_PAINT. THEME_OFNER also
                // takes its header background from a colour, but its title as well.
                colorHeaderTitle = -1
                colorHeaderDesc = -1
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = Configs.getSecondColor(dba)
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -11711410
                colorItemPrice = -11711410
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                // THEME_CLEAN uses the same toastBgColor/toastTextColor pair as the else branch. Every
                // other named theme uses -1 and -13225162.
                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -587202560
                toastTextColor = -1

                artRotationPortuguese = R.drawable.art_menu_beer_portuguese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_wine
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_menu_beer
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_cafe_theme_side_menu
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = false
                menuMainFont = false
                applyColorFilterSideMenu = false
                menuBackground = 0
                applyColorFilterCategories = false
                // bgHeaderBackground is -1 here and in the else branch, not 0 like menuBackground. The
                // two sentinels differ and must not be swapped when copying a branch.
                bgHeaderBackground = -1
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }
            // Unlike THEME_STRIPES, this branch takes its action bar from the second colour with
            // fixed -1 text. It never reads the third colour and has no brightness test.
            ThemesConfigs.THEME_STRIPES_COLOR -> {
                colorActionbar = Configs.getSecondColor(dba)
                colorActionBarText = -1
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = Configs.getMainColor(dba)
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                // colorPelvifen is -1 only in this branch. The others use a Configs colour,
                // another literal, or the ColorManipulate result.
                colorPelvifen = -1
                colorFilterSideMenu = Configs.getMainColor(dba)
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = -3355444
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = -13421773

                colorFeedbackTitles = Configs.getMainColor(dba)
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getSecondColor(dba)
                colorHeaderDesc = -13421773
                colorHeaderMark = Configs.getSecondColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -13421773
                colorItemPrice = -13421773
                colorItemHarmonization = Configs.getMainColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getMainColor(dba)
                colorDialogOrderLight = Configs.getSecondColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_stripes
                aboutBackground = R.drawable.bg_theme_stripes
                rateBackground = R.drawable.bg_theme_stripes
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_vintage
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_stripes
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = true
                menuMainFont = true
                // This is the only one of the four menu and filter flags that differs between
                // THEME_STRIPES_COLOR and THEME_STRIPES.
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_stripes
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_stripes
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }
            // THEME_STRIPES needs a non-null third colour for its action bar and brightness test.
            // When that colour's brightness is 130 or more, the text gets the fixed -13421773.
            ThemesConfigs.THEME_STRIPES -> {
                colorActionbar = Configs.getThirdColor(dba)
                // Worked example with pure colours: pure green (255, 0, 0 for red and blue) gives
                // 255 × sqrt(0.691) ≈ 211, so the text is -13421773. Pure red gives about 125 and
                // pure blue about 66, both below 130, so the text is -1. Alpha is not part of the
                // formula, so the colour is judged by its red, green and blue channels only.
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = Configs.getSecondColor(dba)
                colorTextMenuItem = Configs.getSecondColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = -8092281
                colorFilterSideMenu = -1
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getSecondColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getSecondColor(dba)
                colorHeaderTitle = Configs.getMainColor(dba)
                colorHeaderDesc = -13421773
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -13421773
                colorItemPrice = -13421773
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_stripes
                aboutBackground = R.drawable.bg_theme_stripes
                rateBackground = R.drawable.bg_theme_stripes
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                // THEME_STRIPES pairs the vintage category backgrounds and vintage beer art with
                // the plain wine art. THEME_OFNER uses exactly the same mix.
                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_theme_stripes
                bgSideMenu = R.drawable.bg_side_menu_stripes
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = false
                menuBackground = R.drawable.bg_side_menu_stripes
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_stripes
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_stripes
            }
            // THEME_JAPAN is the only branch with its own side menu icon set. It reads the third
            // colour through !!, so that colour must be set for this theme.
            ThemesConfigs.THEME_JAPAN -> {
                colorActionbar = Configs.getThirdColor(dba)
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                colorActionBarSubLine = Configs.getMainColor(dba)
                colorCartBall = Configs.getMainColor(dba)
                // The only branch where bgActionBar is a drawable resource id rather than 0.
                bgActionBar = R.drawable.bg_actionbar_japaneses
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -528420
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = -11711410
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = -11711410
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = -528420
                colorFilterSideMenu = Configs.getSecondColor(dba)
                // Apart from else, which passes null, every other branch uses the shared menu,
                // about, schedule, feedback, wine and beer drawables, with the menu drawable
                // reused for rotations.
                iconMenu = R.drawable.ic_side_menu_menu_japanese
                iconAbout = R.drawable.ic_about_japanese
                iconSchedule = R.drawable.ic_side_menu_events_japanese
                iconFeedback = R.drawable.ic_side_menu_feedback_japanese
                iconWines = R.drawable.ic_side_menu_wine_japanese
                iconBeers = R.drawable.ic_side_menu_beer
                iconRotations = R.drawable.ic_side_menu_rotation_japanese

                colorArrows = 285212672
                colorAboutTitle = Configs.getSecondColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = -13421773
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getSecondColor(dba)
                colorHeaderDesc = -13027528
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -13027528
                colorItemPrice = -13027528
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                specialMenuColor = -13421773

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                // THEME_JAPAN and THEME_MEX are the only branches whose toastStrokeColor comes from the
                // second colour rather than the main one.
                toastStrokeColor = Configs.getSecondColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_japanese
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_rotation_spanish_japanese
                artRotationEnglish = R.drawable.art_rotation_english_japanese

                bgCategoriesWine = R.drawable.bg_menu_wine
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_japanese
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_japanese
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 0
                radiusSideMenu = 16
                menuUpperCase = false
                menuMainFont = true
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_japanese
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_stripes
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }
            // THEME_XADREZ draws its action bar in the second colour with main-colour text and
            // runs no brightness test. The two stored colours alone decide how the text stands
            // against the bar.
            ThemesConfigs.THEME_XADREZ -> {
                colorActionbar = Configs.getSecondColor(dba)
                colorActionBarText = Configs.getMainColor(dba)
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = Configs.getMainColor(dba)
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getSecondColor(dba)
                colorFilterSideMenu = Configs.getMainColor(dba)
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = 1140850688
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getMainColor(dba)
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getMainColor(dba)
                colorHeaderDesc = -11713220
                colorHeaderMark = Configs.getSecondColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -8947849
                colorItemHarmonization = Configs.getMainColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                // colorAddButtonText is a Configs colour only in THEME_XADREZ and THEME_ONECOLOR,
                // which use the main colour, and in THEME_GIZ and THEME_BURGERLAB, which use the
                // second. THEME_BOTECO and else use their own literals, and the rest use -1.
                colorAddButtonText = Configs.getMainColor(dba)
                specialMenuColor = Configs.getMainColor(dba)

                colorDialogOrderStrong = Configs.getMainColor(dba)
                colorDialogOrderLight = Configs.getSecondColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_menu_beer_portuguese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_vintage
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_xadrez
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 2
                radiusSideMenu = 16
                menuUpperCase = false
                menuMainFont = false
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_xadrez
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_xadrez
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }
            // THEME_ONECOLOR reads the third colour for the action bar and its text test, and
            // otherwise leans on the main colour: the arrows, the about title and description,
            // both schedule colours and the header title and mark all come from it.
            ThemesConfigs.THEME_ONECOLOR -> {
                colorActionbar = Configs.getThirdColor(dba)
                // The three weights add up to 1, so a grey whose channels all equal v scores about
                // v. A grey close to 130 therefore sits right on this threshold.
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getSecondColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -725542
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = Configs.getMainColor(dba)
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                colorPelvifen = -8092281
                colorFilterSideMenu = -725542
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getMainColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getMainColor(dba)
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getMainColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getMainColor(dba)
                colorHeaderDesc = -11713220
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -11713220
                colorItemHarmonization = Configs.getMainColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                colorAddButtonText = Configs.getMainColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getSecondColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_vintage
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_onecolor
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 6
                radiusSideMenu = 8
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_onecolor
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_pub2
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_stripes
            }
            // THEME_BOTECO and THEME_BURGERLAB are the only branches whose action bar is the main
            // colour. Here the bar text, the side menu filter and the add-button text all share
            // one literal.
            ThemesConfigs.THEME_BOTECO -> {
                colorActionbar = Configs.getMainColor(dba)
                colorActionBarText = -725542
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getSecondColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = Configs.getSecondColor(dba)
                colorTextMenuItem = Configs.getSecondColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                colorPelvifen = Configs.getSecondColor(dba)
                colorFilterSideMenu = -725542
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getMainColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getMainColor(dba)
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getMainColor(dba)

                colorCategories = Configs.getSecondColor(dba)
                colorHeaderTitle = Configs.getMainColor(dba)
                colorHeaderDesc = -11713220
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -11713220
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                colorAddButtonText = -725542
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getMainColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_vintage
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_boteco
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 6
                radiusSideMenu = 8
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                // THEME_BOTECO and THEME_MEX are the only branches whose non-zero menuBackground
                // differs from bgSideMenu. In every other branch with a non-zero menuBackground,
                // the two get the same drawable.
                menuBackground = R.drawable.bg_menu_boteco
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_boteco
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_stripes
            }
            // THEME_PAINT needs the third colour for the bar and chooses between -1 and the second
            // colour for the text. It puts the second colour behind the side menu and uses one
            // shared literal for the border, icons, text and colorPelvifen.
            ThemesConfigs.THEME_PAINT -> {
                colorActionbar = Configs.getThirdColor(dba)
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getSecondColor(dba)
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = Configs.getSecondColor(dba)
                colorBorderSideMenu = -1118482
                colorIconMenuItem = -1118482
                colorTextMenuItem = -1118482
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                colorPelvifen = -1118482
                colorFilterSideMenu = Configs.getSecondColor(dba)
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getMainColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getMainColor(dba)

                colorCategories = Configs.getSecondColor(dba)
                colorHeaderTitle = -1
                colorHeaderDesc = -1
                colorHeaderMark = -1
                colorHeaderBg = Configs.getMainColor(dba)
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -11713220
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getSecondColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_paint
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_rotation_spanish_japanese
                artRotationEnglish = R.drawable.art_rotation_english_japanese

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                // bg_side_menu_giz serves as the beer category background in THEME_PAINT,
                // THEME_GIZ and THEME_BURGERLAB, while the wine background in all three stays
                // bg_menu_beer_vintage.
                bgCategoriesBeer = R.drawable.bg_side_menu_giz
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_paint
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_paint
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_paint
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_paint
            }
            // THEME_MEX shares much of THEME_JAPAN: the side menu back colour, colorPelvifen,
            // colorArrows, the about and feedback colours, the header colours and the item colours
            // are the same literals or the same Configs choices. The two must be edited separately
            // to stay alike.
            ThemesConfigs.THEME_MEX -> {
                colorActionbar = Configs.getThirdColor(dba)
                // For a third colour whose brightness is 130 or more, the text here is -1157627904
                // rather than the -13421773 that most third-colour themes use.
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -1157627904
                colorActionBarSubLine = Configs.getMainColor(dba)
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -528420
                colorBorderSideMenu = Configs.getMainColor(dba)
                colorIconMenuItem = Configs.getMainColor(dba)
                colorTextMenuItem = Configs.getMainColor(dba)
                colorTextAdvertisement = -11711410
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = -528420
                colorFilterSideMenu = Configs.getSecondColor(dba)
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = 285212672
                colorAboutTitle = Configs.getSecondColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = -13421773
                colorFeedbackButton = Configs.getSecondColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = Configs.getSecondColor(dba)
                colorHeaderDesc = -13027528
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                colorItemDesc = -13027528
                colorItemPrice = -13027528
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                specialMenuColor = -13421773

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getSecondColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_japanese
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_rotation_spanish_japanese
                artRotationEnglish = R.drawable.art_rotation_english_japanese

                bgCategoriesWine = R.drawable.bg_menu_wine
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese_japanese
                artMenuWineEnglish = R.drawable.art_menu_wine_english_vintage
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish_vintage
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_vintage
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 6
                radiusSideMenu = 12
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_japanese
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_stripes
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament
            }

            ThemesConfigs.THEME_GIZ -> {
                colorActionbar = Configs.getThirdColor(dba)
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                // colorActionBarSubLine is 0 only in THEME_GIZ and THEME_BURGERLAB.
                colorActionBarSubLine = 0
                colorCartBall = Configs.getSecondColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = 16051674
                // colorBorderSideMenu and colorPelvifen are derived from the main colour through
                // ColorManipulate.reduceColorSaturation with 3. THEME_BURGERLAB repeats the same
                // two calls.
                colorBorderSideMenu = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                // These two share their literal with THEME_PAINT's side menu border, icons and
                // text.
                colorIconMenuItem = -1118482
                colorTextMenuItem = -1118482
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                colorPelvifen = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                colorFilterSideMenu = -725542
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getMainColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getMainColor(dba)

                // THEME_GIZ uses one literal for header title, description and mark and for item
                // description and price, and puts -13421773 on the categories.
                colorCategories = -13421773
                colorHeaderTitle = -11713220
                colorHeaderDesc = -11713220
                colorHeaderMark = -11713220
                colorHeaderBg = -1
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -11713220
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = Configs.getSecondColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_side_menu_giz
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_side_menu_giz
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 8
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                menuBackground = R.drawable.bg_side_menu_giz
                applyColorFilterCategories = false
                bgHeaderBackground = R.drawable.img_back_default_giz
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_giz
            }

            // Apart from colorActionbar and colorActionBarText, every value here equals THEME_GIZ. A
            // change to one of the two branches will not reach the other.
            ThemesConfigs.THEME_BURGERLAB -> {
                // This action bar is the main colour with a fixed text literal, so THEME_BURGERLAB
                // never calls getThirdColor and, unlike THEME_GIZ, cannot throw at a !!.
                colorActionbar = Configs.getMainColor(dba)
                colorActionBarText = -285212673
                colorActionBarSubLine = 0
                colorCartBall = Configs.getSecondColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = 16051674
                colorBorderSideMenu = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                colorIconMenuItem = -1118482
                colorTextMenuItem = -1118482
                colorTextAdvertisement = Configs.getMainColor(dba)
                colorTitleAdvertisement = Configs.getSecondColor(dba)
                colorPelvifen = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                colorFilterSideMenu = -725542
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getMainColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getMainColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getMainColor(dba)

                colorCategories = -13421773
                colorHeaderTitle = -11713220
                colorHeaderDesc = -11713220
                colorHeaderMark = -11713220
                colorHeaderBg = -1
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -11713220
                colorItemPrice = -11713220
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = Configs.getSecondColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                artRotationEnglish = R.drawable.art_menu_beer_english

                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_side_menu_giz
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 8
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                // bgSideMenu sits later in this branch than in THEME_GIZ. The position inside a
                // branch does not matter, as long as each val is assigned once before the builder
                // calls read it.
                bgSideMenu = R.drawable.bg_side_menu_giz
                menuBackground = R.drawable.bg_side_menu_giz
                applyColorFilterCategories = false
                bgHeaderBackground = R.drawable.img_back_default_giz
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_giz
            }

            // THEME_OFNER is the only branch that turns off the three var menu flags and the only one that
            // reads the third colour for a home setting.
            ThemesConfigs.THEME_OFNER -> {
                // THEME_OFNER calls the third-colour getter three times: for the bar, for its
                // brightness test and for the side menu filter. Only the first two depend on !!,
                // because colorFilterSideMenu is an Int? and accepts the raw result.
                colorActionbar = Configs.getThirdColor(dba)
                colorActionBarText = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                dashed = false
                actionBarMainFont = true
                marginLogo = false

                colorBackSideMenu = -1
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = Configs.getSecondColor(dba)
                colorTextMenuItem = Configs.getSecondColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getSecondColor(dba)
                colorFilterSideMenu = Configs.getThirdColor(dba)
                iconMenu = R.drawable.menu
                iconAbout = R.drawable.about
                iconSchedule = R.drawable.schedule
                iconFeedback = R.drawable.feedback
                iconWines = R.drawable.wine
                iconBeers = R.drawable.beer
                iconRotations = R.drawable.menu

                colorArrows = Configs.getSecondColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = -1728053248
                colorScheduleTitles = Configs.getMainColor(dba)
                colorScheduleDescriptions = Configs.getSecondColor(dba)

                // Both menuBackground and bgSideMenu use background_white here. The header
                // background and header title come from the second colour.
                menuBackground = R.drawable.background_white
                colorCategories = Configs.getSecondColor(dba)
                colorHeaderTitle = Configs.getSecondColor(dba)
                colorHeaderDesc = -13421773
                colorHeaderMark = Configs.getSecondColor(dba)
                colorHeaderBg = Configs.getSecondColor(dba)
                colorItemTitle = Configs.getMainColor(dba)
                colorItemDesc = -13421773
                colorItemPrice = -13421773
                colorItemHarmonization = Configs.getSecondColor(dba)
                colorAddButton = Configs.getMainColor(dba)
                colorAddButtonText = -1
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getMainColor(dba)
                colorVisualizeBillLight = Configs.getSecondColor(dba)

                artRotationDesertsPortuguese = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                artRotationDesertsSpanish = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                artRotationDesertsEnglish = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -1
                toastTextColor = -13225162

                artRotationPortuguese = R.drawable.art_rotation_portuguese_japanese
                bgRotation = R.drawable.bg_side_menu_stripes
                artRotationEnglish = R.drawable.art_menu_beer_english
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                aboutBackground = R.drawable.bg_theme_stripes
                bgCategoriesWine = R.drawable.bg_menu_beer_vintage
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                bgCategoriesBeer = R.drawable.bg_menu_beer_vintage
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese_vintage
                artMenuBeerEnglish = R.drawable.art_menu_beer_english_vintage
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_theme_stripes
                bgSideMenu = R.drawable.background_white
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = true
                menuMainFont = true
                applyColorFilterSideMenu = true
                applyColorFilterCategories = true
                bgHeaderBackground = R.drawable.img_back_default_stripes
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament_stripes
                menuToUpperCase = false
                hasImageOrnamentHeaderCategory = false
                canShowSeparatorLine = false
                rateBackground = R.drawable.bg_theme_stripes
            }
            else -> {
                // Handles null and every byte without a named constant. It never reads the third
                // colour, so it cannot throw at a !!. Its null icon ids are unique to it.
                colorActionbar = -1
                colorActionBarText = Configs.getSecondColor(dba)
                colorActionBarSubLine = 16777215
                colorCartBall = Configs.getMainColor(dba)
                bgActionBar = 0
                // The three action bar flags are null only here.
                dashed = null
                actionBarMainFont = null
                marginLogo = null

                // colorBackSideMenu is 0 only here. The named themes use a literal or the second colour.
                colorBackSideMenu = 0
                colorBorderSideMenu = Configs.getSecondColor(dba)
                colorIconMenuItem = Configs.getSecondColor(dba)
                colorTextMenuItem = Configs.getSecondColor(dba)
                colorTextAdvertisement = Configs.getSecondColor(dba)
                colorTitleAdvertisement = Configs.getMainColor(dba)
                colorPelvifen = Configs.getMainColor(dba)
                colorFilterSideMenu = Configs.getSecondColor(dba)
                // Passing these seven nulls into getHomeConfigs compiles only because the matching
                // parameters accept null. Every named branch gives each icon a drawable.
                iconMenu = null
                iconAbout = null
                iconSchedule = null
                iconFeedback = null
                iconWines = null
                iconBeers = null
                iconRotations = null

                colorArrows = Configs.getSecondColor(dba)
                colorAboutTitle = Configs.getMainColor(dba)
                colorAboutDesc = Configs.getSecondColor(dba)

                colorFeedbackTitles = Configs.getSecondColor(dba)
                colorFeedbackButton = Configs.getMainColor(dba)

                colorLinesEvents = Configs.getSecondColor(dba)
                // colorScheduleTitles and colorScheduleDescriptions are null only here.
                colorScheduleTitles = null
                colorScheduleDescriptions = null

                colorCategories = Configs.getMainColor(dba)
                colorHeaderTitle = -1
                colorHeaderDesc = -1
                colorHeaderMark = Configs.getMainColor(dba)
                colorHeaderBg = -1
                colorItemTitle = Configs.getSecondColor(dba)
                // Item description and item price come from Configs colours only in else. Every
                // named theme uses literals for both.
                colorItemDesc = Configs.getSecondColor(dba)
                colorItemPrice = Configs.getMainColor(dba)
                colorItemHarmonization = Configs.getMainColor(dba)
                // colorAddButton is -1 only here. Every named theme uses the main or second
                // colour.
                colorAddButton = -1
                colorAddButtonText = -4233149
                specialMenuColor = Configs.getSecondColor(dba)

                colorDialogOrderStrong = Configs.getSecondColor(dba)
                colorDialogOrderLight = Configs.getMainColor(dba)

                colorVisualizeBillStrong = Configs.getSecondColor(dba)
                colorVisualizeBillLight = Configs.getMainColor(dba)

                // These three rotation drawables are null only here. The background and the three
                // language arts are non-null and still get drawables.
                artRotationDesertsPortuguese = null
                artRotationDesertsSpanish = null
                artRotationDesertsEnglish = null

                toastStrokeColor = Configs.getMainColor(dba)
                toastBgColor = -587202560
                toastTextColor = -1

                artRotationPortuguese = R.drawable.art_menu_beer_portuguese
                bgRotation = R.drawable.bg_menu_beer
                artRotationSpanish = R.drawable.art_menu_beer_spanish
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                artRotationEnglish = R.drawable.art_menu_beer_english
                bgCategoriesWine = R.drawable.bg_menu_wine
                artMenuWinePortuguese = R.drawable.art_menu_wine_portuguese
                artMenuWineEnglish = R.drawable.art_menu_wine_english
                artMenuWineSpanish = R.drawable.art_menu_wine_spanish
                scheduleBackground = R.drawable.bg_menu
                bgSideMenu = R.drawable.bg_cafe_theme_side_menu
                bgBoxAdvertisement = R.drawable.bg_text_box
                borderWidthSideMenu = 4
                radiusSideMenu = 16
                menuUpperCase = null
                menuMainFont = null
                applyColorFilterSideMenu = false
                menuBackground = 0
                applyColorFilterCategories = false
                bgHeaderBackground = -1
                imageOrnamentHeaderCategory = R.drawable.img_header_ornament

                // else uses the plain beer art with bg_menu_beer, exactly as THEME_CLEAN does.
                artMenuBeerPortuguese = R.drawable.art_menu_beer_portuguese
                bgCategoriesBeer = R.drawable.bg_menu_beer
                artMenuBeerEnglish = R.drawable.art_menu_beer_english
                artMenuBeerSpanish = R.drawable.art_menu_beer_spanish
            }
        }

        // Action bar values go in this fixed order: bar colour, text, sub-line, cart ball,
        // background drawable, then the three flags, which are null when else ran. The arguments
        // are positional and the first four are all Int?, so swapping two of them still compiles.
        val actionBarConfigs = ThemeDataProvider.getActionBarConfigs(
            colorActionbar, colorActionBarText, colorActionBarSubLine,
            colorCartBall, bgActionBar, dashed, actionBarMainFont, marginLogo
        )
        // getHomeConfigs takes 24 positional arguments, most of them Int? locals, so the compiler
        // cannot catch two colours passed in each other's place. Adding a home value means
        // changing the local, every branch and this call together. The selector pair here comes
        // from the initialisers, not from the branches.
        val homeConfigs = ThemeDataProvider.getHomeConfigs(colorBackSideMenu, colorBorderSideMenu,
            colorIconMenuItem, colorTextMenuItem, colorTextAdvertisement, colorTitleAdvertisement, colorPelvifen, bgSideMenu, bgBoxAdvertisement,
            homeRadioSelectSelector,
            homeRadioUnselectSelector, borderWidthSideMenu,
            radiusSideMenu, menuUpperCase, menuMainFont, applyColorFilterSideMenu, colorFilterSideMenu, iconMenu, iconAbout, iconSchedule,
            iconFeedback, iconWines, iconBeers, iconRotations
        )
        // The about screen gets its background drawable and three colours. colorArrows is passed
        // here, so it belongs to the about configuration, not the home one.
        val aboutEstablishmentConfigs = ThemeDataProvider.getAboutEstablishmentConfigs(
            aboutBackground,
            colorArrows, colorAboutTitle, colorAboutDesc
        )
        val rateTheEstablishmentConfigs = ThemeDataProvider.getRateTheEstablishmentConfigs(
            rateBackground,
            colorFeedbackTitles, colorFeedbackButton
        )
        // In the else branch both schedule colours are null while colorLinesEvents is a Configs
        // colour, so getScheduleConfigs receives a mix of null and non-null values for that theme.
        val scheduleConfigs = ThemeDataProvider.getScheduleConfigs(
            scheduleBackground, colorLinesEvents, colorScheduleTitles, colorScheduleDescriptions
        )
        // The literal true after colorItemHarmonization and the -1 before menuToUpperCase are the same for every
        // theme.
        val menuConfigs = ThemeDataProvider.getMenuConfigs(
            menuBackground, applyColorFilterCategories, colorCategories, colorHeaderTitle, colorHeaderDesc, colorHeaderMark,
            colorHeaderBg, colorItemTitle, colorItemDesc, colorItemPrice, colorItemHarmonization, true, bgHeaderBackground,
            imageOrnamentHeaderCategory, colorAddButton, colorAddButtonText, -1, menuToUpperCase, hasImageOrnamentHeaderCategory, canShowSeparatorLine
        )
        // specialMenuColor is the only value that feeds the special menu configuration.
        val specialMenuConfigs = ThemeDataProvider.getSpecialMenuConfigs(specialMenuColor)

        // For both the order dialog and the bill, the strong value is passed before the light one.
        // Neither call checks that the two values differ.
        val orderDialogConfigs = ThemeDataProvider.getOrderDialogConfigs(
            colorDialogOrderStrong,
            colorDialogOrderLight
        )

        val visualizeBillConfigs = ThemeDataProvider.getVisualizeBillConfigs(
            colorVisualizeBillStrong,
            colorVisualizeBillLight
        )

        // Wine and beer menus each get their category background, then the three language arts in
        // Portuguese, English, Spanish order.
        val menuWineConfigs = ThemeDataProvider.getMenuWineConfigs(
            bgCategoriesWine,
            artMenuWinePortuguese, artMenuWineEnglish, artMenuWineSpanish
        )

        val menuBeerConfigs = ThemeDataProvider.getMenuBeerConfigs(
            bgCategoriesBeer,
            artMenuBeerPortuguese, artMenuBeerEnglish, artMenuBeerSpanish
        )

        // toastStrokeColor may be null when the Configs lookup returns null. toastBgColor and
        // toastTextColor are always non-null.
        val toastConfigs = ThemeDataProvider.getToastConfigs(toastStrokeColor, toastBgColor, toastTextColor)

        // Built from the three fixed advertisement literals, so it gets the same inputs for every
        // theme.
        val advertisementConfigs = ThemeDataProvider.getAdvertisementConfigs(adStrokeColor, adTextColor, adButtonColor)

        // The rotation arguments run Portuguese, Spanish, English, unlike the wine and beer calls
        // above, so argument lists cannot be copied between them unchanged. In the else branch the
        // last three are null.
        val rotationConfigs = ThemeDataProvider.getRotationConfigs(bgRotation, artRotationPortuguese, artRotationSpanish,
            artRotationEnglish, artRotationDesertsPortuguese, artRotationDesertsSpanish, artRotationDesertsEnglish)

        // Every config object is built before this single call. If a branch throws first, for
        // example at a !! on a null third colour, nothing is handed over. The fourteen arguments
        // are positional, in the order the objects were built above.
        Configs.makeChanges(actionBarConfigs, homeConfigs, aboutEstablishmentConfigs, rateTheEstablishmentConfigs, scheduleConfigs,
            menuConfigs, specialMenuConfigs, orderDialogConfigs, visualizeBillConfigs, menuWineConfigs, menuBeerConfigs, toastConfigs,
            advertisementConfigs, rotationConfigs)
    }

    // Perceived brightness of a colour, weighted per channel
    private fun brightness(c: Int) =
            sqrt(Color.red(c) * Color.red(c) * 0.241 +
                    Color.green(c) * Color.green(c) * 0.691 + Color.blue(c) * Color.blue(c) * 0.068).toInt()


    /**
     * These are the byte codes the when in setTheme matches against. They run from 1 to 14 with no
     * gaps and no 0, and they are declared in a different order from their numeric one. A new code
     * needs its own branch in setTheme, or that byte falls to else.
     */
    object ThemesConfigs {
        const val THEME_BOTECO: Byte = 8
        const val THEME_CLEAN: Byte = 9
        const val THEME_DARK: Byte = 1
        const val THEME_JAPAN: Byte = 6
        const val THEME_MEX: Byte = 13
        const val THEME_ONECOLOR: Byte = 7
        const val THEME_STRIPES: Byte = 3
        const val THEME_STRIPES_COLOR: Byte = 4
        const val THEME_VINTAGE: Byte = 2
        const val THEME_XADREZ: Byte = 5
        const val THEME_PAINT : Byte = 12
        const val THEME_BURGERLAB : Byte = 11
        const val THEME_GIZ : Byte = 10
        const val THEME_OFNER : Byte = 14
    }
}
