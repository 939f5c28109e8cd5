/*
 * Resolves a font family name to a font asset file name, with a separate table for the main font
 * and for the second font. A lookup first tries its table, then the caller's set of asset names,
 * and otherwise falls back to a default. The download checks return true exactly when a name is in
 * neither the table nor the given list. With the same names, that is when the matching getter
 * would return its fallback.
 */
package com.pelvifen.core.utils

import androidx.collection.ArraySet
import com.pelvifen.core.configs.AnotherVariables

object FontUtils {

    /**
     * The two tables overlap only in part. For example, "Impact" and "Manga" appear only here,
     * while "Aleo Regular" and "msjh" appear only in secondFont.
     */
    private val mainFont = mapOf(
        "Museo 900" to "Museo900 Regular.otf",
        "Century Gothic Bold" to "GothicBold.TTF",
        "Impact" to "impact.ttf",
        "Nilland Black" to "Nilland-Black.ttf",
        "Nilland Extra Bold" to "Nilland-ExtraBold.ttf",
        "Aleo Bold" to "Aleo-Bold.otf",
        "Manga" to "Manga.ttf",
        "Katanf" to "Katanf.ttf",
        "Berlin Sans FB" to "BRLNSR.TTF",
        "Berlin Sans FB Demi" to "BRLNSDB.TTF",
        "Bernard MT Condensed" to "BERNHC.TTF",
        "Typo Grotesk Black" to "TypoGroteskBlack.otf",
        "Mars & Twist" to "MarseTwist.otf",
        "Luckiest Guy" to "LuckiestGuy.ttf"
    )

    private val secondFont = mapOf(
        "Museo 500" to "Museo500 Regular.otf",
        "Century Gothic Normal" to "Gothic.TTF",
        "Nilland Black" to "Nilland-Black.ttf",
        "Nilland Extra Bold" to "Nilland-ExtraBold.ttf",
        "Aleo Bold" to "Aleo-Bold.otf",
        "Aleo Regular" to "Aleo-Regular.otf",
        "Katanf" to "Katanf.ttf",
        "Berlin Sans FB" to "BRLNSR.TTF",
        "Berlin Sans FB Demi" to "BRLNSDB.TTF",
        "Bernard MT Condensed" to "BERNHC.TTF",
        "Typo Grotesk Black" to "TypoGroteskBlack.otf",
        "Mars & Twist" to "MarseTwist.otf",
        "Berlin Bold" to "Berlin Bold.ttf",
        "msjh" to "msjh.ttc"
    )

    private val anotherVariables = AnotherVariables()

    /**
     * A table hit wins over an asset name. For example, "Impact" gives "impact.ttf", and an
     * unknown name absent from assetsFontsName gives "font1".
     */
    fun getMainFont(fontFamilyName: String, assetsFontsName: ArraySet<String>): String {
        return when {
            mainFont.containsKey(fontFamilyName) -> {
                mainFont[fontFamilyName]!!
            }
            assetsFontsName.contains(fontFamilyName) -> {
                fontFamilyName
            } else -> {
                "font1"
            }
        }
    }

    /**
     * "Manga" is missing from secondFont, so with an empty asset set getSecondFont("Manga", ...)
     * returns "font2" while getMainFont returns "Manga.ttf".
     */
    fun getSecondFont(fontFamilyName: String, assetsFontsName: ArraySet<String>): String {
        return when {
            secondFont.containsKey(fontFamilyName) -> secondFont[fontFamilyName]!!
            assetsFontsName.contains(fontFamilyName) -> fontFamilyName
            else -> "font2"
        }
    }

    /**
     * This takes a List, while the getters take an ArraySet, so callers must pass the same names
     * in both forms for the results to agree.
     */
    fun youMustDownloadTheMainFont(fontFamilyName: String, assetsFontsName: List<String>): Boolean {
        return !mainFont.containsKey(fontFamilyName) && !assetsFontsName.contains(fontFamilyName)
    }

    fun youMustDownloadTheSecondFont(fontFamilyName: String, assetsFontsName: List<String>): Boolean {
        return !secondFont.containsKey(fontFamilyName) && !assetsFontsName.contains(fontFamilyName)
    }

}
