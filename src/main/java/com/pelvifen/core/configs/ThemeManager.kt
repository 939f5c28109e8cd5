package com.pelvifen.core.configs

import android.graphics.Color
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.entities.ColorManipulate
import kotlin.jvm.JvmStatic
import kotlin.math.sqrt

/**
 * Holds the mapping from a theme id to every colour, drawable and flag the screens read, and
 * pushes the result to Configs in one call.
 */
object ThemeManager {

    /**
     * Last id passed to setTheme. It may be null, or an id that matches no constant in
     * ThemesConfigs.
     */
    private var theme: Byte? = null

    @JvmStatic
    fun setTheme(dba: DatabaseAccess, theme: Byte?) {
        // The id is stored before any Configs lookup. If a later call throws, this field already
        // holds the new id while makeChanges never runs.
        this.theme = theme

        // Each val below has no initializer, so the compiler requires it to be assigned exactly
        // once on every path through the when, including else. A new setting must be assigned in
        // all fifteen branches or the file will not compile. The nullable ones are set to null
        // only in the else branch, or take a Configs lookup whose result is passed through
        // unchanged.
        val toastColor1: Int?
        val toastColor2: Int
        val toastColor3: Int
        // actionBarColor1..4 are nullable because most branches fill them straight from Configs.
        // No branch checks them for null.
        val actionBarColor1: Int?
        val actionBarColor2: Int?
        val actionBarColor3: Int?
        val actionBarColor4: Int?
        val actionBarValue: Int
        // actionBarFlag5..7 are null only in the else branch. Every named theme sets flag5 to
        // false and exactly one of flag6 and flag7 to true.
        val actionBarFlag5: Boolean?
        val actionBarFlag6: Boolean?
        val actionBarFlag7: Boolean?
        val homeColor1: Int?
        val homeColor2: Int?
        val homeColor3: Int?
        val homeColor4: Int?
        val homeColor5: Int?
        val homeColor6: Int?
        val homeColor7: Int?
        val homeColor8: Int?
        val homeIcon1: Int?
        val homeIcon2: Int?
        val homeIcon3: Int?
        val homeIcon4: Int?
        val homeIcon5: Int?
        val homeIcon6: Int?
        val homeIcon7: Int?
        val aboutColor1: Int?
        val aboutColor2: Int?
        val aboutColor3: Int?
        val rateColor1: Int?
        val rateColor2: Int?
        val scheduleColor1: Int?
        val scheduleColor2: Int?
        val scheduleColor3: Int?
        val menuColor1: Int?
        val menuColor2: Int?
        val menuColor3: Int
        // Declared non-null, unlike the other menu colours. Every branch assigns it a literal, so
        // none can switch it to a Configs lookup without changing this type.
        val menuColor4: Int?
        val menuColor5: Int?
        val menuColor6: Int?
        val menuColor7: Int?
        val menuColor8: Int?
        val menuColor9: Int?
        val menuColor10: Int?
        val menuColor11: Int?
        val specialMenuColor: Int?
        val orderDialogColor1: Int?
        val orderDialogColor2: Int?
        val visualizeBillColor1: Int?
        val visualizeBillColor2: Int?
        val menuWineDrawable1: Int
        val menuWineDrawable2: Int
        val menuWineDrawable3: Int
        val menuWineDrawable4: Int
        val menuBeerDrawable1: Int
        val menuBeerDrawable2: Int
        val menuBeerDrawable3: Int
        val menuBeerDrawable4: Int
        val aboutBackground: Int
        val rateBackground: Int
        val scheduleBackground: Int
        val menuBackground: Int
        val menuDrawable1: Int
        val homeDrawable1: Int
        val homeDrawable2: Int
        // The two radio selectors are fixed for every theme, so no branch assigns them.
        val homeRadioSelectSelector: Int = R.drawable.bg_page_selector_selected_city
        val homeRadioUnselectSelector: Int = R.drawable.bg_page_selector_unselected_city
        val homeValue1: Int
        val homeValue2: Int
        // homeFlag1 and homeFlag2 are null only in the else branch. homeFlag3 is non-null and is
        // false there.
        val homeFlag1: Boolean?
        val homeFlag2: Boolean?
        val homeFlag3: Boolean
        val menuFlag1: Boolean
        // These start as true, and only THEME_OFNER sets them to false. Because they are var with
        // a default, the other branches may skip them, unlike the val settings above.
        var menuFlag6: Boolean = true
        var menuFlag7: Boolean = true
        var menuFlag8: Boolean = true
        val menuDrawable2: Int
        // rotationDrawable1, 5 and 6 get the same three drawables in every named theme and are
        // null only in the else branch.
        val rotationDrawable1: Int?
        val rotationDrawable2: Int
        val rotationDrawable3: Int
        val rotationDrawable4: Int
        val rotationDrawable5: Int?
        val rotationDrawable6: Int?
        val rotationDrawable7: Int
        // Fixed for every theme. They are passed to getAdvertisementConfigs at the end, not to any
        // bill group.
        val closeBillColor1: Int = -4233149
        val closeBillColor2: Int = -1
        val closeBillColor3: Int = -13225162

        // The id is matched by equality in declaration order, and the first equal branch wins.
        // Every constant in ThemesConfigs has its own branch, and null or any other byte lands in
        // else.
        when (theme) {
            ThemesConfigs.THEME_DARK -> {
                actionBarColor1 = -13225162
                actionBarColor2 = -1
                actionBarColor3 = Configs.getMainColor(dba)
                actionBarColor4 = Configs.getMainColor(dba)
                // 0 here and in every other branch except THEME_JAPAN, which passes a drawable id
                // instead.
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = false
                // THEME_DARK, THEME_CLEAN and else are the only branches where actionBarFlag7 is
                // set instead of actionBarFlag6 (else sets both to null).
                actionBarFlag7 = true

                homeColor1 = -13225162
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = -1
                homeColor4 = -1
                homeColor5 = -1
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getMainColor(dba)
                homeColor8 = -1
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = -1728053248
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = -13225162
                menuColor2 = Configs.getSecondColor(dba)
                menuColor3 = -11713220
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -11713220
                menuColor8 = -8947849
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = -11713220

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_menu_wine
                aboutBackground = R.drawable.bg_pub_theme
                rateBackground = R.drawable.bg_pub_theme
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_wine
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_menu_wine
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_pub_theme
                homeDrawable1 = R.drawable.bg_menu_wine
                homeDrawable2 = R.drawable.bg_box_advertising_pub_theme
                homeValue1 = 1
                homeValue2 = 16
                homeFlag1 = false
                homeFlag2 = false
                homeFlag3 = false
                menuBackground = R.drawable.bg_menu_wine
                menuFlag1 = false
                menuDrawable1 = R.drawable.img_back_default_pub2
                menuDrawable2 = R.drawable.img_header_ornament
            }
            ThemesConfigs.THEME_VINTAGE -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                // The third colour picks the text colour through brightness(). Below 130 gives -1,
                // and 130 or more gives the main colour. brightness() ignores alpha and returns
                // 0..255, since the weights sum to 1.0. For pure red (255,0,0): 65025 × 0.241 ≈
                // 15671, whose square root is 125, so -1 is chosen. For pure green: 65025 × 0.691
                // ≈ 44932, whose square root is 211, so the main colour is chosen. For grey
                // (140,140,140) the result is 140.
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getMainColor(dba)
                // The same test runs again with a second Configs.getThirdColor call, so
                // actionBarColor2 and actionBarColor3 always come out equal in this branch.
                actionBarColor3 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getMainColor(dba)
                actionBarColor4 = Configs.getSecondColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -858930
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = Configs.getMainColor(dba)
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getMainColor(dba)
                homeColor8 = -858930
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = 1711276032
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = -8894913
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getMainColor(dba)
                menuColor3 = -11711410
                menuColor4 = Configs.getSecondColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11711410
                menuColor8 = -11711410
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getMainColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_menu_beer_portuguese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_vintage
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_vintage
                homeDrawable2 = R.drawable.bg_box_advertising_vintage
                homeValue1 = 6
                homeValue2 = 16
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = false
                // 0 is passed as menuBackground here, in THEME_CLEAN and in else, where the other
                // branches give a drawable id.
                menuBackground = 0
                menuFlag1 = false
                menuDrawable1 = R.drawable.img_back_default_vintage
                menuDrawable2 = R.drawable.img_header_ornament_vintage
            }
            ThemesConfigs.THEME_CLEAN -> {
                actionBarColor1 = -1
                actionBarColor2 = Configs.getSecondColor(dba)
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = false
                actionBarFlag7 = true

                homeColor1 = -1
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = Configs.getSecondColor(dba)
                homeColor4 = Configs.getSecondColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getMainColor(dba)
                homeColor8 = -1
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getSecondColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = Configs.getSecondColor(dba)
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = -1
                menuColor3 = -1
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = Configs.getSecondColor(dba)
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -11711410
                menuColor8 = -11711410
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                // THEME_CLEAN uses the same toastColor2/toastColor3 pair as the else branch. Every
                // other named theme uses -1 and -13225162.
                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -587202560
                toastColor3 = -1

                rotationDrawable2 = R.drawable.art_menu_beer_portuguese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_wine
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_menu_beer
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_cafe_theme_side_menu
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = false
                homeFlag2 = false
                homeFlag3 = false
                menuBackground = 0
                menuFlag1 = false
                // menuDrawable1 is -1 here and in the else branch, not 0 like menuBackground. The
                // two sentinels differ and must not be swapped when copying a branch.
                menuDrawable1 = -1
                menuDrawable2 = R.drawable.img_header_ornament
            }
            ThemesConfigs.THEME_STRIPES_COLOR -> {
                actionBarColor1 = Configs.getSecondColor(dba)
                actionBarColor2 = -1
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -1
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = Configs.getMainColor(dba)
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = -1
                homeColor8 = Configs.getMainColor(dba)
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = -3355444
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = -13421773

                rateColor1 = Configs.getMainColor(dba)
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getSecondColor(dba)
                menuColor3 = -13421773
                menuColor4 = Configs.getSecondColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -13421773
                menuColor8 = -13421773
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getMainColor(dba)
                orderDialogColor2 = Configs.getSecondColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_stripes
                aboutBackground = R.drawable.bg_theme_stripes
                rateBackground = R.drawable.bg_theme_stripes
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_vintage
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_stripes
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_stripes
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_stripes
                menuDrawable2 = R.drawable.img_header_ornament
            }
            ThemesConfigs.THEME_STRIPES -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                // Same 130 cut-off as THEME_VINTAGE, but the bright-colour case uses a fixed
                // literal rather than the main colour.
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -1
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = Configs.getSecondColor(dba)
                homeColor4 = Configs.getSecondColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = -8092281
                homeColor8 = -1
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getSecondColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getSecondColor(dba)
                menuColor2 = Configs.getMainColor(dba)
                menuColor3 = -13421773
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -13421773
                menuColor8 = -13421773
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_stripes
                aboutBackground = R.drawable.bg_theme_stripes
                rateBackground = R.drawable.bg_theme_stripes
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_theme_stripes
                homeDrawable1 = R.drawable.bg_side_menu_stripes
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = false
                menuBackground = R.drawable.bg_side_menu_stripes
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_stripes
                menuDrawable2 = R.drawable.img_header_ornament_stripes
            }
            ThemesConfigs.THEME_JAPAN -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                actionBarColor3 = Configs.getMainColor(dba)
                actionBarColor4 = Configs.getMainColor(dba)
                // The only branch where actionBarValue is a drawable resource id rather than 0.
                actionBarValue = R.drawable.bg_actionbar_japaneses
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -528420
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = -11711410
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = -11711410
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = -528420
                homeColor8 = Configs.getSecondColor(dba)
                homeIcon1 = R.drawable.ic_side_menu_menu_japanese
                homeIcon2 = R.drawable.ic_about_japanese
                homeIcon3 = R.drawable.ic_side_menu_events_japanese
                homeIcon4 = R.drawable.ic_side_menu_feedback_japanese
                homeIcon5 = R.drawable.ic_side_menu_wine_japanese
                homeIcon6 = R.drawable.ic_side_menu_beer
                homeIcon7 = R.drawable.ic_side_menu_rotation_japanese

                aboutColor1 = 285212672
                aboutColor2 = Configs.getSecondColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = -13421773
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getSecondColor(dba)
                menuColor3 = -13027528
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -13027528
                menuColor8 = -13027528
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = -13421773

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                // THEME_JAPAN and THEME_MEX are the only branches whose toastColor1 comes from the
                // second colour rather than the main one.
                toastColor1 = Configs.getSecondColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_japanese
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_rotation_spanish_japanese
                rotationDrawable7 = R.drawable.art_rotation_english_japanese

                menuWineDrawable1 = R.drawable.bg_menu_wine
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_japanese
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_japanese
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 0
                homeValue2 = 16
                homeFlag1 = false
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_japanese
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_stripes
                menuDrawable2 = R.drawable.img_header_ornament
            }
            ThemesConfigs.THEME_XADREZ -> {
                actionBarColor1 = Configs.getSecondColor(dba)
                actionBarColor2 = Configs.getMainColor(dba)
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -1
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = Configs.getMainColor(dba)
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getSecondColor(dba)
                homeColor8 = Configs.getMainColor(dba)
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = 1140850688
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getMainColor(dba)
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getMainColor(dba)
                menuColor3 = -11713220
                menuColor4 = Configs.getSecondColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11713220
                menuColor8 = -8947849
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = Configs.getMainColor(dba)
                specialMenuColor = Configs.getMainColor(dba)

                orderDialogColor1 = Configs.getMainColor(dba)
                orderDialogColor2 = Configs.getSecondColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_menu_beer_portuguese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_vintage
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_xadrez
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 2
                homeValue2 = 16
                homeFlag1 = false
                homeFlag2 = false
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_xadrez
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_xadrez
                menuDrawable2 = R.drawable.img_header_ornament
            }
            ThemesConfigs.THEME_ONECOLOR -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getSecondColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -725542
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = Configs.getMainColor(dba)
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = -8092281
                homeColor8 = -725542
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getMainColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getMainColor(dba)
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getMainColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getMainColor(dba)
                menuColor3 = -11713220
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -11713220
                menuColor8 = -11713220
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = Configs.getMainColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getSecondColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_vintage
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_onecolor
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 6
                homeValue2 = 8
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_onecolor
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_pub2
                menuDrawable2 = R.drawable.img_header_ornament_stripes
            }
            ThemesConfigs.THEME_BOTECO -> {
                actionBarColor1 = Configs.getMainColor(dba)
                actionBarColor2 = -725542
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getSecondColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -1
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = Configs.getSecondColor(dba)
                homeColor4 = Configs.getSecondColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = Configs.getSecondColor(dba)
                homeColor8 = -725542
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getMainColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getMainColor(dba)
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getMainColor(dba)

                menuColor1 = Configs.getSecondColor(dba)
                menuColor2 = Configs.getMainColor(dba)
                menuColor3 = -11713220
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11713220
                menuColor8 = -11713220
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = -725542
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getMainColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_vintage
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_boteco
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 6
                homeValue2 = 8
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_menu_boteco
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_boteco
                menuDrawable2 = R.drawable.img_header_ornament_stripes
            }
            ThemesConfigs.THEME_PAINT -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                // Here the bright-colour case falls back to the second colour.
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else Configs.getSecondColor(dba)
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = Configs.getSecondColor(dba)
                homeColor2 = -1118482
                homeColor3 = -1118482
                homeColor4 = -1118482
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = -1118482
                homeColor8 = Configs.getSecondColor(dba)
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getMainColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getMainColor(dba)

                menuColor1 = Configs.getSecondColor(dba)
                menuColor2 = -1
                menuColor3 = -1
                menuColor4 = -1
                menuColor5 = Configs.getMainColor(dba)
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11713220
                menuColor8 = -11713220
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getSecondColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_paint
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_rotation_spanish_japanese
                rotationDrawable7 = R.drawable.art_rotation_english_japanese

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_side_menu_giz
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_paint
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_paint
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_paint
                menuDrawable2 = R.drawable.img_header_ornament_paint
            }
            ThemesConfigs.THEME_MEX -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                // Here the bright-colour case falls back to a fixed literal that differs from the
                // one THEME_STRIPES, THEME_JAPAN, THEME_ONECOLOR, THEME_GIZ and THEME_OFNER use.
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -1157627904
                actionBarColor3 = Configs.getMainColor(dba)
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -528420
                homeColor2 = Configs.getMainColor(dba)
                homeColor3 = Configs.getMainColor(dba)
                homeColor4 = Configs.getMainColor(dba)
                homeColor5 = -11711410
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = -528420
                homeColor8 = Configs.getSecondColor(dba)
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = 285212672
                aboutColor2 = Configs.getSecondColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = -13421773
                rateColor2 = Configs.getSecondColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = Configs.getSecondColor(dba)
                menuColor3 = -13027528
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = -13027528
                menuColor8 = -13027528
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = -13421773

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getSecondColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_japanese
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_rotation_spanish_japanese
                rotationDrawable7 = R.drawable.art_rotation_english_japanese

                menuWineDrawable1 = R.drawable.bg_menu_wine
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese_japanese
                menuWineDrawable3 = R.drawable.art_menu_wine_english_vintage
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish_vintage
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_vintage
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 6
                homeValue2 = 12
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_japanese
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_stripes
                menuDrawable2 = R.drawable.img_header_ornament
            }

            ThemesConfigs.THEME_GIZ -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                // actionBarColor3 is 0 only in THEME_GIZ and THEME_BURGERLAB.
                actionBarColor3 = 0
                actionBarColor4 = Configs.getSecondColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = 16051674
                // homeColor2 and homeColor7 are derived from the main colour through
                // ColorManipulate.reduceColorSaturation with 3. THEME_BURGERLAB repeats the same
                // two calls.
                homeColor2 = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                homeColor3 = -1118482
                homeColor4 = -1118482
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                homeColor8 = -725542
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getMainColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getMainColor(dba)

                menuColor1 = -13421773
                menuColor2 = -11713220
                menuColor3 = -11713220
                menuColor4 = -11713220
                menuColor5 = -1
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11713220
                menuColor8 = -11713220
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = Configs.getSecondColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_side_menu_giz
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_side_menu_giz
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 8
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuBackground = R.drawable.bg_side_menu_giz
                menuFlag1 = false
                menuDrawable1 = R.drawable.img_back_default_giz
                menuDrawable2 = R.drawable.img_header_ornament_giz
            }

            // Apart from actionBarColor1 and actionBarColor2, every value here equals THEME_GIZ. A
            // change to one of the two branches will not reach the other.
            ThemesConfigs.THEME_BURGERLAB -> {
                actionBarColor1 = Configs.getMainColor(dba)
                actionBarColor2 = -285212673
                actionBarColor3 = 0
                actionBarColor4 = Configs.getSecondColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = 16051674
                homeColor2 = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                homeColor3 = -1118482
                homeColor4 = -1118482
                homeColor5 = Configs.getMainColor(dba)
                homeColor6 = Configs.getSecondColor(dba)
                homeColor7 = ColorManipulate.reduceColorSaturation(Configs.getMainColor(dba), 3)
                homeColor8 = -725542
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getMainColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getMainColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getMainColor(dba)

                menuColor1 = -13421773
                menuColor2 = -11713220
                menuColor3 = -11713220
                menuColor4 = -11713220
                menuColor5 = -1
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -11713220
                menuColor8 = -11713220
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = Configs.getSecondColor(dba)
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_menu_beer
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                rotationDrawable7 = R.drawable.art_menu_beer_english

                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_side_menu_giz
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
                scheduleBackground = R.drawable.bg_menu
                // Assignment order inside a branch has no effect: each val is written once and
                // read only after the when finishes.
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 8
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                homeDrawable1 = R.drawable.bg_side_menu_giz
                menuBackground = R.drawable.bg_side_menu_giz
                menuFlag1 = false
                menuDrawable1 = R.drawable.img_back_default_giz
                menuDrawable2 = R.drawable.img_header_ornament_giz
            }

            // THEME_OFNER is the only branch that turns off menuFlag6..8 and the only one that
            // reads the third colour for a home setting.
            ThemesConfigs.THEME_OFNER -> {
                actionBarColor1 = Configs.getThirdColor(dba)
                actionBarColor2 = if (brightness(Configs.getThirdColor(dba)!!) < 130) -1
                        else -13421773
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                actionBarFlag5 = false
                actionBarFlag6 = true
                actionBarFlag7 = false

                homeColor1 = -1
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = Configs.getSecondColor(dba)
                homeColor4 = Configs.getSecondColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getSecondColor(dba)
                // Passed through as returned. It is the only home colour taken from the third
                // colour, and it is not checked with !! here.
                homeColor8 = Configs.getThirdColor(dba)
                homeIcon1 = R.drawable.menu
                homeIcon2 = R.drawable.about
                homeIcon3 = R.drawable.schedule
                homeIcon4 = R.drawable.feedback
                homeIcon5 = R.drawable.wine
                homeIcon6 = R.drawable.beer
                homeIcon7 = R.drawable.menu

                aboutColor1 = Configs.getSecondColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = -1728053248
                scheduleColor2 = Configs.getMainColor(dba)
                scheduleColor3 = Configs.getSecondColor(dba)

                menuBackground = R.drawable.background_white
                menuColor1 = Configs.getSecondColor(dba)
                menuColor2 = Configs.getSecondColor(dba)
                menuColor3 = -13421773
                menuColor4 = Configs.getSecondColor(dba)
                menuColor5 = Configs.getSecondColor(dba)
                menuColor6 = Configs.getMainColor(dba)
                menuColor7 = -13421773
                menuColor8 = -13421773
                menuColor9 = Configs.getSecondColor(dba)
                menuColor10 = Configs.getMainColor(dba)
                menuColor11 = -1
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getMainColor(dba)
                visualizeBillColor2 = Configs.getSecondColor(dba)

                rotationDrawable1 = R.drawable.art_rotation_drinks_and_deserts_portuguese_japanese
                rotationDrawable5 = R.drawable.art_rotation_drinks_and_deserts_spanish_japanese
                rotationDrawable6 = R.drawable.art_rotation_drinks_and_deserts_english_japanese

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -1
                toastColor3 = -13225162

                rotationDrawable2 = R.drawable.art_rotation_portuguese_japanese
                rotationDrawable3 = R.drawable.bg_side_menu_stripes
                rotationDrawable7 = R.drawable.art_menu_beer_english
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                aboutBackground = R.drawable.bg_theme_stripes
                menuWineDrawable1 = R.drawable.bg_menu_beer_vintage
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                menuBeerDrawable1 = R.drawable.bg_menu_beer_vintage
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese_vintage
                menuBeerDrawable3 = R.drawable.art_menu_beer_english_vintage
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish_vintage
                scheduleBackground = R.drawable.bg_theme_stripes
                homeDrawable1 = R.drawable.background_white
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = true
                homeFlag2 = true
                homeFlag3 = true
                menuFlag1 = true
                menuDrawable1 = R.drawable.img_back_default_stripes
                menuDrawable2 = R.drawable.img_header_ornament_stripes
                // The only place these three defaults change. Every other theme keeps them true.
                menuFlag6 = false
                menuFlag7 = false
                menuFlag8 = false
                rateBackground = R.drawable.bg_theme_stripes
            }
            else -> {
                // Reached for a null id and for any byte without a named branch. The else branch
                // leaves more values null than any named theme.
                actionBarColor1 = -1
                actionBarColor2 = Configs.getSecondColor(dba)
                actionBarColor3 = 16777215
                actionBarColor4 = Configs.getMainColor(dba)
                actionBarValue = 0
                // actionBarFlag5..7 are null only here.
                actionBarFlag5 = null
                actionBarFlag6 = null
                actionBarFlag7 = null

                // homeColor1 is 0 only here. The named themes use a literal or the second colour.
                homeColor1 = 0
                homeColor2 = Configs.getSecondColor(dba)
                homeColor3 = Configs.getSecondColor(dba)
                homeColor4 = Configs.getSecondColor(dba)
                homeColor5 = Configs.getSecondColor(dba)
                homeColor6 = Configs.getMainColor(dba)
                homeColor7 = Configs.getMainColor(dba)
                homeColor8 = Configs.getSecondColor(dba)
                // All seven home icons are null only here. Every named theme sets a drawable for
                // each.
                homeIcon1 = null
                homeIcon2 = null
                homeIcon3 = null
                homeIcon4 = null
                homeIcon5 = null
                homeIcon6 = null
                homeIcon7 = null

                aboutColor1 = Configs.getSecondColor(dba)
                aboutColor2 = Configs.getMainColor(dba)
                aboutColor3 = Configs.getSecondColor(dba)

                rateColor1 = Configs.getSecondColor(dba)
                rateColor2 = Configs.getMainColor(dba)

                scheduleColor1 = Configs.getSecondColor(dba)
                // scheduleColor2 and scheduleColor3 are null only here.
                scheduleColor2 = null
                scheduleColor3 = null

                menuColor1 = Configs.getMainColor(dba)
                menuColor2 = -1
                menuColor3 = -1
                menuColor4 = Configs.getMainColor(dba)
                menuColor5 = -1
                menuColor6 = Configs.getSecondColor(dba)
                menuColor7 = Configs.getSecondColor(dba)
                menuColor8 = Configs.getMainColor(dba)
                menuColor9 = Configs.getMainColor(dba)
                menuColor10 = -1
                menuColor11 = -4233149
                specialMenuColor = Configs.getSecondColor(dba)

                orderDialogColor1 = Configs.getSecondColor(dba)
                orderDialogColor2 = Configs.getMainColor(dba)

                visualizeBillColor1 = Configs.getSecondColor(dba)
                visualizeBillColor2 = Configs.getMainColor(dba)

                // These three rotation drawables are null only here. rotationDrawable2, 3, 4 and 7
                // are non-null and still get drawables.
                rotationDrawable1 = null
                rotationDrawable5 = null
                rotationDrawable6 = null

                toastColor1 = Configs.getMainColor(dba)
                toastColor2 = -587202560
                toastColor3 = -1

                rotationDrawable2 = R.drawable.art_menu_beer_portuguese
                rotationDrawable3 = R.drawable.bg_menu_beer
                rotationDrawable4 = R.drawable.art_menu_beer_spanish
                aboutBackground = R.drawable.bg_menu
                rateBackground = R.drawable.bg_menu
                rotationDrawable7 = R.drawable.art_menu_beer_english
                menuWineDrawable1 = R.drawable.bg_menu_wine
                menuWineDrawable2 = R.drawable.art_menu_wine_portuguese
                menuWineDrawable3 = R.drawable.art_menu_wine_english
                menuWineDrawable4 = R.drawable.art_menu_wine_spanish
                scheduleBackground = R.drawable.bg_menu
                homeDrawable1 = R.drawable.bg_cafe_theme_side_menu
                homeDrawable2 = R.drawable.bg_text_box
                homeValue1 = 4
                homeValue2 = 16
                homeFlag1 = null
                homeFlag2 = null
                homeFlag3 = false
                menuBackground = 0
                menuFlag1 = false
                menuDrawable1 = -1
                menuDrawable2 = R.drawable.img_header_ornament

                // The beer drawables come last in this branch. As with the other settings, only
                // assignment on every path matters, not position.
                menuBeerDrawable2 = R.drawable.art_menu_beer_portuguese
                menuBeerDrawable1 = R.drawable.bg_menu_beer
                menuBeerDrawable3 = R.drawable.art_menu_beer_english
                menuBeerDrawable4 = R.drawable.art_menu_beer_spanish
            }
        }

        // From here on each group is built from the values settled above. THEME_JAPAN is the only
        // branch that gives getActionBarConfigs a drawable id rather than 0.
        val actionBarConfigs = ThemeDataProvider.getActionBarConfigs(
            actionBarColor1, actionBarColor2, actionBarColor3,
            actionBarColor4, actionBarValue, actionBarFlag5, actionBarFlag6, actionBarFlag7
        )
        // The argument order follows getHomeConfigs, not the numbering: colours 1–7, the two
        // drawables, the two fixed selectors, the two values, the three flags, then homeColor8,
        // then the seven icons.
        val homeConfigs = ThemeDataProvider.getHomeConfigs(homeColor1, homeColor2,
            homeColor3, homeColor4, homeColor5, homeColor6, homeColor7, homeDrawable1, homeDrawable2,
            homeRadioSelectSelector,
            homeRadioUnselectSelector, homeValue1,
            homeValue2, homeFlag1, homeFlag2, homeFlag3, homeColor8, homeIcon1, homeIcon2, homeIcon3,
            homeIcon4, homeIcon5, homeIcon6, homeIcon7
        )
        val aboutEstablishmentConfigs = ThemeDataProvider.getAboutEstablishmentConfigs(
            aboutBackground,
            aboutColor1, aboutColor2, aboutColor3
        )
        val rateTheEstablishmentConfigs = ThemeDataProvider.getRateTheEstablishmentConfigs(
            rateBackground,
            rateColor1, rateColor2
        )
        val scheduleConfigs = ThemeDataProvider.getScheduleConfigs(
            scheduleBackground, scheduleColor1, scheduleColor2, scheduleColor3
        )
        // The literal true after menuColor9 and the -1 before menuFlag6 are the same for every
        // theme. menuFlag6..8 go last.
        val menuConfigs = ThemeDataProvider.getMenuConfigs(
            menuBackground, menuFlag1, menuColor1, menuColor2, menuColor3, menuColor4,
            menuColor5, menuColor6, menuColor7, menuColor8, menuColor9, true, menuDrawable1,
            menuDrawable2, menuColor10, menuColor11, -1, menuFlag6, menuFlag7, menuFlag8
        )
        // specialMenuColor is the only input to its group. It is a literal in THEME_DARK,
        // THEME_JAPAN and THEME_MEX and a Configs colour elsewhere.
        val specialMenuConfigs = ThemeDataProvider.getSpecialMenuConfigs(specialMenuColor)

        val orderDialogConfigs = ThemeDataProvider.getOrderDialogConfigs(
            orderDialogColor1,
            orderDialogColor2
        )

        val visualizeBillConfigs = ThemeDataProvider.getVisualizeBillConfigs(
            visualizeBillColor1,
            visualizeBillColor2
        )

        val menuWineConfigs = ThemeDataProvider.getMenuWineConfigs(
            menuWineDrawable1,
            menuWineDrawable2, menuWineDrawable3, menuWineDrawable4
        )

        val menuBeerConfigs = ThemeDataProvider.getMenuBeerConfigs(
            menuBeerDrawable1,
            menuBeerDrawable2, menuBeerDrawable3, menuBeerDrawable4
        )

        // toastColor1 may be null when the Configs lookup returns null. toastColor2 and
        // toastColor3 are always non-null.
        val toastConfigs = ThemeDataProvider.getToastConfigs(toastColor1, toastColor2, toastColor3)

        // The three fixed colours declared at the top feed this group for every theme.
        val advertisementConfigs = ThemeDataProvider.getAdvertisementConfigs(closeBillColor1, closeBillColor2, closeBillColor3)

        // The argument order follows getRotationConfigs, not the numeric suffixes: 3, 2, 4, 7,
        // then the nullable 1, 5, 6.
        val rotationConfigs = ThemeDataProvider.getRotationConfigs(rotationDrawable3, rotationDrawable2, rotationDrawable4,
            rotationDrawable7, rotationDrawable1, rotationDrawable5, rotationDrawable6)

        // All fourteen groups are handed over in a single call, only after every branch value and
        // every group has been built.
        Configs.makeChanges(actionBarConfigs, homeConfigs, aboutEstablishmentConfigs, rateTheEstablishmentConfigs, scheduleConfigs,
            menuConfigs, specialMenuConfigs, orderDialogConfigs, visualizeBillConfigs, menuWineConfigs, menuBeerConfigs, toastConfigs,
            advertisementConfigs, rotationConfigs)
    }

    // Perceived brightness of a colour, weighted per channel
    private fun brightness(c: Int) =
            sqrt(Color.red(c) * Color.red(c) * 0.241 +
                    Color.green(c) * Color.green(c) * 0.691 + Color.blue(c) * Color.blue(c) * 0.068).toInt()


    /**
     * Theme ids accepted by setTheme. They are Bytes to match its parameter.
     */
    object ThemesConfigs {
        // The ids are listed out of numeric order but cover 1 to 14 with no gaps. Each must stay
        // unique: the when stops at the first equal branch, so a duplicate would make the later
        // branch unreachable.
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
