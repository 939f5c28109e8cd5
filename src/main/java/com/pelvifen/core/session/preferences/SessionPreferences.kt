/*
 * Keeps setup mode, client details and auth tokens in a private SharedPreferences file. Each
 * getter reads the value or a default, and each setter writes it with apply, which updates memory
 * at once and saves to disk later. setupModeAsString maps the numeric mode to a label.
 * deleteClientInfo clears only the four client fields.
 */
package com.pelvifen.core.session.preferences

import android.content.Context
import android.content.SharedPreferences

class SessionPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        preferences_name, Context.MODE_PRIVATE
    )

    /**
     * Defaults to -1 when unset, which setupModeAsString reports as INVALID.
     */
    var setupMode: Int
        get() = prefs.getInt(SETUP_MODE, -1)
        set(value) = prefs.edit().putInt(SETUP_MODE, value).apply()

    var clientName: String?
        get() = prefs.getString(CLIENT_NAME, "")
        set(value) = prefs.edit().putString(CLIENT_NAME, value).apply()

    var clientCPF: String?
        get() = prefs.getString(CLIENT_CPF, "")
        set(value) = prefs.edit().putString(CLIENT_CPF, value).apply()

    /**
     * Never returns null, because the default is 0.0. Setting null throws through the !! operator.
     */
    var clientValue: Float?
        get() = prefs.getFloat(CLIENT_VALUE, 0.0F)
        set(value) = prefs.edit().putFloat(CLIENT_VALUE, value!!).apply()

    var clientTab: String?
        get() = prefs.getString(CLIENT_TAB, "")
        set(value) = prefs.edit().putString(CLIENT_TAB, value).apply()

    var authToken: String?
        get() = prefs.getString(AUTH_TOKEN, "")
        set(value) = prefs.edit().putString(AUTH_TOKEN, value).apply()

    var refreshToken: String?
        get() = prefs.getString(REFRESH_TOKEN, "")
        set(value) = prefs.edit().putString(REFRESH_TOKEN, value).apply()

    /**
     * With no stored token, the result is "Bearer " followed by an empty string.
     */
    fun authTokenWithBearer(): String {
        return "Bearer $authToken"
    }

    fun setupModeAsString(): String {
        // For example, 3 gives "TAA". Any value outside 1 to 5, such as the unset -1, gives
        // INVALID.
        return when(setupMode) {
            1 -> SessionPreferencesConst.TABLE
            2 -> SessionPreferencesConst.TAB
            3 -> SessionPreferencesConst.TAA
            4 -> SessionPreferencesConst.TERMINAL
            5 -> SessionPreferencesConst.CHECKOUT
            else -> SessionPreferencesConst.INVALID
        }
    }

    fun isTAA() = setupModeAsString() == SessionPreferencesConst.TAA

    /**
     * Makes four separate apply writes and leaves setupMode, authToken and refreshToken untouched.
     */
    fun deleteClientInfo() {
        clientValue = 0f
        clientName = ""
        clientCPF = ""
        clientTab = ""
    }

    object SessionPreferencesConst {
        const val TABLE = "Table"
        const val TAB = "Tab"
        const val TAA = "TAA"
        const val TERMINAL = "Terminal"
        const val CHECKOUT = "Checkout"
        const val INVALID = "Invalid"
    }
}
