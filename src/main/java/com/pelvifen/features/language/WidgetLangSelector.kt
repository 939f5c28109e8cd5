/*
 * Builds a horizontal row of flag buttons that switches the shared Language.lang between
 * Portuguese, Spanish and English, showing only the languages enabled in the database settings.
 * The constructor reads the settings, inflates the layout and wires the click handlers. If the
 * current language is disabled, the constructor then forces Language.lang back to PT. Each switch
 * goes through updateLocalLanguage, which recolours the flags and passes a new locale
 * configuration to the optional listener.
 */
package com.pelvifen.features.language

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.commons.DIPtoPixel
import com.pelvifen.core.controls.Language
import com.pelvifen.databinding.WidgetLanguageSelectorBinding
import java.sql.SQLException
import java.text.ParseException
import java.util.Locale

class WidgetLangSelector : LinearLayout {

    /**
     * When this is null, a switch still updates Language.lang and the flags, but no one receives
     * the configuration.
     */
    private var listener: LanguageChangeListener? = null
    private lateinit var binding: WidgetLanguageSelectorBinding
    private var brEnable = false
    private var esEnable = false
    private var enEnable = false

    constructor(
        context: Context, dba: DatabaseAccess, inflater: LayoutInflater, listener: LanguageChangeListener?
    ) : super(context) {
        this.listener = listener
        verifyActiveLanguages(dba)
        orientation = HORIZONTAL
        // The 70 dip height, converted to pixels, applies to the inflated child, while the widget
        // itself wraps its content.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, DIPtoPixel
                .convertDIPtoPIXEL(context, 70)
        )
        setLayoutParams(LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Clears any existing children before the single inflated root is added.
        removeAllViews()
        removeAllViewsInLayout()
        binding = WidgetLanguageSelectorBinding.inflate(inflater)
        addView(binding.root, layoutParams)
        initLanguageOptions()
        // With only Portuguese on there is nothing to choose, so the whole widget is hidden. If no
        // language is enabled, the widget stays visible but all three flags are gone.
        if (brEnable && !enEnable && !esEnable) {
            setVisibility(View.GONE)
        }
        // Example: Language.lang is ES but language_es is off, so lang becomes PT and the listener
        // is told, as if the Brazilian flag had been tapped.
        if (!esEnable && Language.lang == Language.ES) {
            Language.lang = Language.PT
            updateLocalLanguage()
        } else if (!enEnable && Language.lang == Language.EN) {
            Language.lang = Language.PT
            updateLocalLanguage()
        }

    }

    /**
     * Uses the same query and mapping as LanguageManager; a failure leaves all three flags false,
     * which hides every button.
     */
    private fun verifyActiveLanguages(dba: DatabaseAccess) {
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

        brEnable = false
        enEnable = false
        esEnable = false

        if (setting != null) for (item in setting) {
            if (item.isEnabled())
                when (item.getType()) {
                    "language_pt" -> brEnable = true
                    "language_en" -> enEnable = true
                    "language_es" -> esEnable = true
                }
        }

    }

    /**
     * Each enabled language gets a click handler that acts only when the tapped language differs
     * from the current one, so a repeat tap sends no event; disabled languages are hidden.
     */
    private fun initLanguageOptions() {
        if (brEnable) {
            binding.languagePt.setOnClickListener {
                if (Language.lang != Language.PT) { // pt
                    Language.lang = Language.PT
                    updateLocalLanguage()
                }
            }
        } else {
            binding.languagePt.setVisibility(View.GONE)

        }
        if (esEnable) {
            binding.languageEs.setOnClickListener {
                if (Language.lang !== Language.ES) { // es
                    Language.lang = Language.ES
                    updateLocalLanguage()
                }
            }
        } else {
            binding.languageEs.setVisibility(View.GONE)
        }
        if (enEnable) {
            binding.languageEn.setOnClickListener {
                if (Language.lang !== Language.EN) { // en
                    Language.lang = Language.EN
                    updateLocalLanguage()
                }
            }
        } else {
            binding.languageEn.setVisibility(View.GONE)
        }
        // Sets the initial flag colours from the current language before any tap.
        updateLanguageButtons()
    }

    private fun updateLocalLanguage() {
        val locale = Locale(Language.currentLangCode)
        val config = Configuration()
        config.locale = locale
        updateLanguageButtons()
        listener?.OnLanguageSelected(config)
    }

    /**
     * The current language gets its coloured flag and the other two get gray ones; a value outside
     * PT, EN and ES matches no branch and leaves the images unchanged.
     */
    private fun updateLanguageButtons() {

        when(Language.lang){
            Language.PT -> {
                binding.languagePt.setImageResource(R.drawable.ic_flag_brazil)
                binding.languageEs.setImageResource(R.drawable.ic_flag_spain_gray)
                binding.languageEn.setImageResource(R.drawable.ic_flag_usa_gray)
            }
            Language.EN -> {
                binding.languagePt.setImageResource(R.drawable.ic_flag_brasil_gray)
                binding.languageEs.setImageResource(R.drawable.ic_flag_spain_gray)
                binding.languageEn.setImageResource(R.drawable.ic_flag_usa)
            }
            Language.ES -> {
                binding.languagePt.setImageResource(R.drawable.ic_flag_brasil_gray)
                binding.languageEs.setImageResource(R.drawable.ic_flag_spain)
                binding.languageEn.setImageResource(R.drawable.ic_flag_usa_gray)
            }
        }

    }


}
