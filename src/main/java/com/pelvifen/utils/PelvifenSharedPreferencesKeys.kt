package com.pelvifen.utils

object PelvifenSharedPreferencesKeys {

    /**
     * File name every PelvifenSharedPreferencesRepository read, write and delete passes to
     * getSharedPreferences.
     */
    const val PREF_APP_KEY: String = "pelvifen_shared_prefs"

    const val NETWORK_PRINTER_IP_ADDRESS_KEY: String = "NETWORK_PRINTER_IP_ADDRESS_KEY"

    const val LAST_TIME_SHOWN_ORDER_GROUPING: String = "LAST_TIME_SHOWN_ORDER_GROUPING"

}
