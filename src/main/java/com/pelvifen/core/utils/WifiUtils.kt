/*
 * Pauses the calling thread for the Wi-Fi service, either until it signals completion or for two
 * seconds, whichever comes first, or for a fixed two-second sleep. The listener is registered
 * before waiting so its callback can notify the shared lock.
 */
package com.pelvifen.core.utils

import com.pelvifen.core.listeners.WifiServiceListener
import com.pelvifen.core.wifisetup.WifiService

object WifiUtils {

    fun waitForWifiServiceToFinish() {
        val lock = Object()
        WifiService.setWifiServiceListener ( object: WifiServiceListener {
            override fun onWifiServiceFinished() {
                synchronized(lock) {
                    lock.notify()
                }
            }
        })

        // Waits at most two seconds for the service to report completion
        synchronized(lock) {
            try {
                // If the notify fires before this wait starts, the wait runs until the two-second
                // timeout.
                lock.wait(2000)
            } catch (e: InterruptedException) {
                // An interrupt ends the wait early; it is only logged, and the method returns
                // normally.
                e.printStackTrace()
            }
        }
    }

    fun waitForWifiServiceToStabilize() {
        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }
}
