/*
 * Date formatting helpers built on SimpleDateFormat. The first ignores its receiver and formats
 * the current moment in the default time zone. The second formats the receiver itself as a clock
 * time in UTC.
 */
@file:JvmName("DateKt")

package com.pelvifen.core.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Returns an empty string instead of throwing if formatting fails.
 */
fun Date.getCurrentDateAsFormatYYYYMMDDHHMMSS(): String {
    return try {
        val currentDate = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var dateStr = simpleDateFormat.format(currentDate)

        // Inserts a colon between two trailing digit pairs (e.g. an offset "0300" becomes "03:00")
        dateStr = Regex("(\\d\\d)(\\d\\d)$").replace(dateStr, "$1:$2")

        dateStr
    } catch (exception: Exception) {
        exception.printStackTrace()
        ""
    }
}

/**
 * Treats the receiver as a duration since the epoch, and UTC keeps any zone offset out of it, so
 * Date(3725000) gives 01:02:05. HH wraps, so 24 hours or more starts again at 00.
 */
fun Date.millisecondsToReadableDate(): String {
    val simpleDateFormat = SimpleDateFormat(DateConst.DATE_PATTERN)
    simpleDateFormat.timeZone = TimeZone.getTimeZone(DateConst.UTC)
    return simpleDateFormat.format(this)
}
