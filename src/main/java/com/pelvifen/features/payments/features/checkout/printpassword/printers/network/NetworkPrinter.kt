/*
 * Prints a receipt on a network printer by opening a TCP socket to the stored address on port
 * 9100, waiting one second, then streaming each command the receipt builds. Every print call opens
 * and closes its own socket. Errors thrown while opening it propagate to the caller rather than
 * becoming a Failed result.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network

import com.pelvifen.features.payments.features.checkout.printpassword.printers.PrintResult
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.features.payments.features.checkout.qrcode.PrintPasswordConstants

import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

import kotlinx.coroutines.delay

internal class NetworkPrinter : INetworkPrinter {
    private var ipAddress: String? = null

    companion object {
        const val DEFAULT_CONNECTION_PORT = 9100
        const val DEFAULT_DELAY_CHECK_SOCKET = 1000L
    }

    override fun setIpAddress(ipAddress: String) {
        this.ipAddress = ipAddress
    }

    override suspend fun print(receipt: IReceipt): PrintResult {
        val socket = testConnection()
        return try {
            if (socket.isConnected) {
                val outputStream = socket.getOutputStream()
                sendEscCommandToPrinter(receipt, outputStream)
                PrintResult.Success
            } else {
                // 1: no communication with the printer
                PrintResult.Failed(PrintPasswordConstants.PRINT_PROCESS_ERROR_COMMUNICATION_REQUEST_CODE)
            }
        } finally {
            // Runs whether sending succeeds or throws; an exception from writing still propagates
            // after the close.
            socket.close()
        }
    }

    private fun sendEscCommandToPrinter(receipt: IReceipt, outputStream: OutputStream) {
        val data = receipt.buildReceipt()
        // Commands go out in list order, so alignment, size and bold commands must come before the
        // Text they should affect.
        data.forEach { command -> command.enter(outputStream) }
    }

    @Throws(UnknownHostException::class, IOException::class)
    private suspend fun testConnection(): Socket {
        val ipAddressInet = InetAddress.getByName(ipAddress)
        // This constructor connects immediately, so an unreachable printer throws here.
        val socket = Socket(ipAddressInet, DEFAULT_CONNECTION_PORT)
        try {
            // If the coroutine is cancelled during the wait, the socket is closed before the
            // exception is rethrown, so it is not left open.
            delay(DEFAULT_DELAY_CHECK_SOCKET)
        } catch (e: Throwable) {
            socket.close()
            throw e
        }
        return socket
    }
}
