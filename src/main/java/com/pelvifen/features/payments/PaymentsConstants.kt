/*
 * Holds shared string keys, a numeric status value and a builder for a local-server API base URL.
 */
package com.pelvifen.features.payments

import kotlin.jvm.JvmStatic

object PaymentsConstants {

    enum class TabOrTable {
        TAB,
        TABLE
    }

    @JvmStatic fun createIpLocalServer(ip: String, port: String) = "http://${ip}:${port}/api/"

    const val PAYMENT = "payment"
    const val PAYMENT_INFO = "payment_info"
    const val PAYMENT_ERROR = "payment_error"
    const val GO_TO_CHECKOUT = "go_to_checkout"
    const val TAKEAWAY_MODE = "takeaway_mode"

    const val NORMAL_CLOSURE_STATUS = 1000
}
