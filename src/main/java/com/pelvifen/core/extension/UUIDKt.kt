/*
 * Renders UUIDs without hyphens: either all 32 hex digits or only the first 4.
 */
package com.pelvifen.core.extension

import java.util.UUID

fun UUID.format(): String {
    return this.toString().replace("-", "")
}

fun UUID.format4(): String {
    return this.toString().replace("-", "").subSequence(0, 4).toString()
}
