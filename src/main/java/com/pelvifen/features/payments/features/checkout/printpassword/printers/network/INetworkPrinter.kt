/*
 * Printer reached over the network; setIpAddress must run before print so there is a host to
 * connect to.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network

import com.pelvifen.features.payments.features.checkout.printpassword.printers.IPrinter

interface INetworkPrinter : IPrinter {
    fun setIpAddress(ipAddress: String)
}
