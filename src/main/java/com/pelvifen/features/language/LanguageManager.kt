/*
 * Reads which languages are switched on in the database settings and answers lookups about them.
 * The three flags are filled once, by the query run from init, and are not refreshed afterwards.
 * Any language code other than EN or ES is treated as Portuguese by the lookup methods.
 */
package com.pelvifen.features.language

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.controls.Language
import java.sql.SQLException
import java.text.ParseException
import java.util.Locale

class LanguageManager(
    val context: Context,
    val dba: DatabaseAccess
) {
    var esEnable = false
    var enEnable = false
    var ptEnable = false

    init {
        verifyActiveLanguages()
    }

    /**
     * A failing query leaves every flag false; only enabled rows typed language_pt, language_en or
     * language_es set a flag, and other rows are ignored.
     */
    private fun verifyActiveLanguages() {
        var setting = try {
            dba.getSettings("language_%")
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        ptEnable = false
        enEnable = false
        esEnable = false

        if (setting != null) for (item in setting) {
            if (item.isEnabled()) when (item.getType()) {
                "language_pt" -> ptEnable = true
                "language_en" -> enEnable = true
                "language_es" -> esEnable = true
            }
        }

    }

    fun getLangDrawable(lang: Int): Drawable {
        return when (lang) {
            Language.EN -> context.resources.getDrawable(R.drawable.ic_flag_usa)
            Language.ES -> context.resources.getDrawable(R.drawable.ic_flag_spain)
            else -> context.resources.getDrawable(R.drawable.ic_flag_brazil)
        }
    }

    fun isCurrentLang(lang: Int): Boolean = lang == Language.lang

    /**
     * An unknown code falls to ptEnable, the same as PT.
     */
    fun isLangEnabled(lang: Int): Boolean = when (lang) {
        Language.EN -> enEnable
        Language.ES -> esEnable
        else -> ptEnable
    }

    /**
     * Changes the shared Language.lang as a side effect and returns a config whose locale is built
     * from Language.currentLangCode; applying it is left to the caller.
     */
    fun updateLocalLanguage(lang: Int): Configuration {
        Language.lang = lang

        val locale = Locale(Language.currentLangCode)
        val config = Configuration()
        config.locale = locale
        return config

    }

    /**
     * Portuguese alone gives false, for example when only language_pt is enabled.
     */
    fun canShowLanguageView(): Boolean {
        return enEnable || esEnable
    }
}
