/*
 * Parses and formats dates with a new SimpleDateFormat in the default locale on each call. Callers
 * who rely on the ddMMyyyy default must pass the date by name. parse throws ParseException on
 * unparsable text.
 */
package com.pelvifen.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

	const val ddMMyyyy = "ddMMyyyy"
	const val yyyyMMddHHmmssSSSSSS = "yyyy-MM-dd HH:mm:ss.SSSSSS"

	fun stringToDate(format: String = ddMMyyyy, date: String): Date {
		return SimpleDateFormat(format, Locale.getDefault()).parse(date)
	}

	fun dateToString(format: String = ddMMyyyy, date: Date): String {
		return SimpleDateFormat(format, Locale.getDefault()).format(date)
	}

}
