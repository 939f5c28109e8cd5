/*
 * Constant strings for two bill status values, usable wherever compile-time constants are needed.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

object BillStatus {
    const val CONSUMING = "CONSUMING"
    const val CLOSING = "CLOSING"
}
