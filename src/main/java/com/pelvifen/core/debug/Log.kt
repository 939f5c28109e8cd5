package com.pelvifen.core.debug

/**
 * The app's logger: writes to the Android log (logcat). A null or missing tag is logged under
 * [DEFAULT_TAG]. It never writes to the file log, since FileLoggingTree echoes its own entries
 * through here.
 */
object Log {
    private const val DEFAULT_TAG = "Pelvifen"

    @JvmStatic
    fun d(message: String) {
        android.util.Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun d(tag: String?, message: String) {
        android.util.Log.d(tag ?: DEFAULT_TAG, message)
    }

    @JvmStatic
    fun i(tag: String?, message: String) {
        android.util.Log.i(tag ?: DEFAULT_TAG, message)
    }

    @JvmStatic
    fun e(tag: String?, message: String) {
        android.util.Log.e(tag ?: DEFAULT_TAG, message)
    }
}
