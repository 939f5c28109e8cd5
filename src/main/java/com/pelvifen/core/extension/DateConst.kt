/*
 * Pattern and time-zone constants used by DateKt's elapsed-time formatting.
 */
package com.pelvifen.core.extension

object DateConst {
    const val DATE_PATTERN = "HH:mm:ss"
    const val UTC = "UTC"
}
