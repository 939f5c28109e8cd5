/*
 * Single no-argument callback signalling that a Wi-Fi service run has finished.
 */
package com.pelvifen.core.listeners

interface WifiServiceListener {
	fun onWifiServiceFinished()
}
