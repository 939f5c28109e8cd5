/*
 * Keeps the current language number; currentLangCode indexes languages at lang minus one, so EN
 * (2) gives "en".
 */
package com.pelvifen.core.controls

object Language {
    const val PT = 1
    const val EN = 2
    const val ES = 3

    private val languages = arrayOf("pt", "en", "es")
    const val LANGUAGE_PT = "language_pt"
    const val LANGUAGE_EN = "language_en"
    const val LANGUAGE_ES = "language_es"
    @JvmStatic
    var lang = PT

    val currentLangCode: String
        get() = languages[lang - 1]
}
