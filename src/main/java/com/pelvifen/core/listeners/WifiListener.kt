/*
 * Single no-argument callback signalling that Wi-Fi has been enabled.
 */
package com.pelvifen.core.listeners

interface WifiListener {
	fun onWifiEnabled()
}
