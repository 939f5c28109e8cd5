/*
 * Singleton Wi-Fi states whose mutable fields are shared by every user of each object.
 */
package com.pelvifen.components.wifiindicator

sealed class WifiState {
    object Disconnected : WifiState()

    object Connected : WifiState() {
        var signalIntensity = 0
        var ssid = ""
    }

    object LowSignal : WifiState() {
        var ssid = ""
    }
}
