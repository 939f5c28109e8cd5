/*
 * Callback receiving a request result code; its constants repeat the values in
 * CheckInternetConnectivityListener.
 */
package com.pelvifen.core.listeners

interface WifiRequestListener {
	fun onRequestResponse(response: Int)

	companion object {
		const val NO_INTERNET_ACCESS = 2
		const val INTERNET_ACCESS = 1
	}
}
