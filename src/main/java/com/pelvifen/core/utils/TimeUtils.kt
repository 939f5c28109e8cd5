/*
 * Holds millisecond durations built from A_SECOND; for example, TWO_HOURS is 2 × 60 × 60 × 1000,
 * or 7,200,000. A month is a fixed thirty days.
 */
package com.pelvifen.core.utils

object TimeUtils {

	const val A_SECOND = 1000L
	const val TWO_SECONDS = 2L * A_SECOND
	const val THIRTY_SECONDS = 30L * A_SECOND
	const val A_MINUTE = 60L * A_SECOND
	private const val A_HOUR = 60L * A_MINUTE
	const val TWO_HOURS = 2L * A_HOUR
	private const val A_DAY = 24L * A_HOUR
	const val A_THIRTY_DAYS_MONTH = 30L * A_DAY
}
