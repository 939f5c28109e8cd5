/*
 * Looks up a menu label setting by type and returns its text for the current language, or null.
 * getTextMenu fetches the setting and rejects disabled or blank ones. getTextTranslated then
 * splits a value of the form pt||en||es by Language.lang.
 */
package com.pelvifen.core.custom.labels

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.controls.Language
import com.pelvifen.lanlelor.domain.Settings

object CustomLabels {

    const val TEXT_MENU_ROTATION = "text_menu_rotation"
    const val TEXT_MENU_NORMAL = "text_menu_normal"
    const val TEXT_MENU_MURAL = "text_menu_mural"
    const val TEXT_MENU_ABOUT = "text_menu_about"
    const val TEXT_MENU_FEEDBACK = "text_menu_feedback"
    const val TEXT_MENU_WINE = "text_menu_wine"
    const val TEXT_MENU_BEER = "text_menu_beer"
    const val TEXT_MENU_BILL = "text_menu_bill"

    //region Public methods
    @JvmStatic
    fun getTextMenu(type: String, dba: DatabaseAccess): String? {

        // Any lookup failure is logged and treated as no setting, so the method returns null.
        val settingApp = try {
            dba.getSettingByType(type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        settingApp?.run {
            // Since run is inline, this return leaves getTextMenu itself, not just the block.
            if (this.isEnabled.not()) return null

            // Values made only of spaces or control characters count as blank and yield null.
            this.value?.let { text ->
                if (text.trim { it <= ' ' }.isNotEmpty()) {

                    return getTextTranslated(this)
                }
            }
        }
        return null
    }
    //endregion

    //region Private constants
    private const val FIRST_POSITION = 0
    private const val TOTAL_CHAR_LANG_IDENTIFIER = 2
    private const val SINGLE_SEPARATOR = "|"
    private const val DOUBLE_SEPARATOR = "||"
    //endregion

    //region Private methods
    private fun getTextTranslated(settingsMessage: Settings?): String? {
        var translated: String? = null
        settingsMessage?.run {
            try {
                if (this.isEnabled) {
                    val message = this.value
                    translated = message
                    var countDivisors = 0
                    //Only three languages are supported (PT/EN/ES)
                    for (i in FIRST_POSITION until message.length) {
                        // Counts single bars, so each double separator counts twice; pt||en||es
                        // has four.
                        if (message[i].toString() == SINGLE_SEPARATOR) {
                            countDivisors++
                        }
                    }
                    // Expected format: pt||en||es
                    if (countDivisors != 4) return message

                    // Example "a||b||c": PT takes up to the first bar, "a". EN takes from index
                    // 1+2=3 up to lastIndexOf 4, "b". ES takes from 4+2=6, "c".
                    return when (Language.lang) {
                        Language.PT -> message.substring(FIRST_POSITION, message.indexOf(SINGLE_SEPARATOR))
                        Language.EN -> message.substring(message.indexOf(DOUBLE_SEPARATOR) + TOTAL_CHAR_LANG_IDENTIFIER, message.lastIndexOf(DOUBLE_SEPARATOR))
                        Language.ES -> message.substring(message.lastIndexOf(DOUBLE_SEPARATOR) + TOTAL_CHAR_LANG_IDENTIFIER)
                        else -> message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Reached for a null or disabled setting, giving null, or after a caught exception, giving
        // the untranslated value once assigned.
        return translated
    }
    //endregion

}
