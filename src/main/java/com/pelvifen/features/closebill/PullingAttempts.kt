/*
 * Counts polling retries and throws once the limit is passed.
 */
package com.pelvifen.features.closebill

class PullingAttempts {

    private var currentPullingRetryTimes = 0

    fun validateRetry() {
        // Calls 1 through 10 raise the count to 10; the 11th resets it to 0 and throws.
        if (currentPullingRetryTimes >= 10) {
            currentPullingRetryTimes = 0
            throw Exception("Max try pulling")
        } else currentPullingRetryTimes += 1
    }
}
