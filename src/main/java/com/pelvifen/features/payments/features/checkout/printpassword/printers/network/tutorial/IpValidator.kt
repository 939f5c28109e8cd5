package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial

/**
 * Checks a typed printer address: an IPv4 address in dotted form, four numbers 0-255, e.g.
 * "192.168.0.100".
 */
class IpValidator {

    fun isValidIp(ipAddress: String): Boolean {
        val parts = ipAddress.trim().split(".")

        return parts.size == 4 && parts.all { part ->
            part.length in 1..3 && part.all { it.isDigit() } && part.toInt() <= 255
        }
    }
}
