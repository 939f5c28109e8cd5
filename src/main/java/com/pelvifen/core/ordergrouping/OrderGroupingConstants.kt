/*
 * Holds 40 minutes in milliseconds (2,400,000), compared with currentTimeMillis differences.
 */
package com.pelvifen.core.ordergrouping

import java.util.concurrent.TimeUnit

object OrderGroupingConstants {
    val TIME_INTERVAL_ORDER_GROUPING_IN_MINUTES = TimeUnit.MINUTES.toMillis(40)
}
