/*
 * Reads, writes and deletes typed values in one private SharedPreferences file named by
 * PelvifenSharedPreferencesKeys.PREF_APP_KEY. Each typed getter hands a companion object to
 * getData, which picks the matching SharedPreferences read. A missing key reads as 0, false or an
 * empty string. Every call reopens the preferences from the context, and no state is kept between
 * calls. Writes and deletes go through apply, so they are committed asynchronously.
 */
package com.pelvifen.utils

import android.content.Context
import android.content.SharedPreferences

class PelvifenSharedPreferencesRepository(private val context: Context) {

    companion object {
        const val FLOAT_DEFAULT: Float = 0F
        const val LONG_DEFAULT: Long = 0L
        const val INT_DEFAULT: Int = 0
        const val BOOLEAN_DEFAULT: Boolean = false
        const val STRING_DEFAULT: String = ""
    }

    fun hasKey(key: String): Boolean {
        return context.getSharedPreferences(PelvifenSharedPreferencesKeys.PREF_APP_KEY, Context.MODE_PRIVATE)
            .contains(key)
    }

    fun getBoolean(key: String): Boolean = getData(key, Boolean.Companion) as Boolean
    fun getString(key: String) = getData(key, String.Companion) as String
    fun getFloat(key: String) = getData(key, Float.Companion) as Float
    fun getLong(key: String) = getData(key, Long.Companion) as Long
    fun getInt(key: String) = getData(key, Int.Companion) as Int

    fun deleteData(key: String) {
        context.getSharedPreferences(PelvifenSharedPreferencesKeys.PREF_APP_KEY, Context.MODE_PRIVATE).edit()
            .remove(key).apply()
    }

    /**
     * The type argument only acts as a tag: any companion other than the five handled here throws
     * a bare Exception. If the value stored under the key has a different type from the one
     * requested, the SharedPreferences getter throws ClassCastException.
     */
    private fun getData(key: String, type: Any): Any? {
        val settings: SharedPreferences =
            context.getSharedPreferences(PelvifenSharedPreferencesKeys.PREF_APP_KEY, Context.MODE_PRIVATE)

        return when (type) {
            is String.Companion -> {
                settings.getString(key, STRING_DEFAULT)
            }

            is Boolean.Companion -> {
                settings.getBoolean(key, false)
            }

            is Float.Companion -> {
                settings.getFloat(key, FLOAT_DEFAULT)
            }

            is Long.Companion -> {
                settings.getLong(key, LONG_DEFAULT)
            }

            is Int.Companion -> {
                settings.getInt(key, INT_DEFAULT)
            }

            else -> {
                throw Exception()
            }
        }
    }

    /**
     * A value of any other type, such as Double, matches no branch, and nothing is written.
     */
    fun putData(key: String, value: Any) {
        val editor: SharedPreferences.Editor =
            context.getSharedPreferences(PelvifenSharedPreferencesKeys.PREF_APP_KEY, Context.MODE_PRIVATE).edit()

        when (value) {
            is String -> editor.putString(key, value).apply()
            is Boolean -> editor.putBoolean(key, value).apply()
            is Float -> editor.putFloat(key, value).apply()
            is Long -> editor.putLong(key, value).apply()
            is Int -> editor.putInt(key, value).apply()
        }
    }
}
