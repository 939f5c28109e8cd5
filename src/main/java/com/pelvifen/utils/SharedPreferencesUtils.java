package com.pelvifen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's private preferences file (PelvifenSharedPreferencesKeys.PREF_APP_KEY,
 * the same file PelvifenSharedPreferencesRepository uses). Used by UserMode (seller mode) and
 * UUIDUtils (device id). Writes are asynchronous (apply).
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PelvifenSharedPreferencesKeys.PREF_APP_KEY, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key, so getStringData returns null again.
     */
    public static void saveData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * False when the key was never written.
     */
    public static boolean getBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Null when the key was never written.
     */
    public static String getStringData(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
