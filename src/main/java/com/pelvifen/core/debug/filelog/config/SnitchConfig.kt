/*
 * Holds the external-storage directory for log files and how long a log file is kept before
 * cleanup.
 */
package com.pelvifen.core.debug.filelog.config

import android.os.Environment

object SnitchConfig {

    private const val LOGS_DIRECTORY = "/Android/data/com.pelvifen/files/logs/"
    /**
     * Milliseconds in one day, so the five-day life span is 432000000 ms, which still fits in an
     * Int.
     */
    private const val A_DAY = 86400000

    const val LOGS_LIFE_SPAM = A_DAY * 5  // 5 days.

    val LOGS_BASE_PATH: String
        get() = Environment.getExternalStorageDirectory().path + LOGS_DIRECTORY
}
