/*
 * Decides when the order grouping flow may be shown, throttled by a timestamp kept in shared
 * preferences under LAST_TIME_SHOWN_ORDER_GROUPING. updateLastTimeShowedOrderGroupingFlow stores
 * the current time. shouldShowOrderGroupingFlow and orderGroupingFlowIsActive return true only
 * once the interval has passed since then. restartTime stores 0, which counts as already elapsed.
 */
package com.pelvifen.core.ordergrouping

import com.pelvifen.core.session.SetupMode
import com.pelvifen.utils.PelvifenSharedPreferencesRepository

object OrderGroupingUtils {
    fun shouldShowOrderGroupingFlow(
        isOrderGroupingEnabled: Boolean,
        pelvifenSharedPreferencesRepository: PelvifenSharedPreferencesRepository,
        expectedSetupMode: SetupMode,
        setupModeToBeValidated: Int
    ): Boolean {
        // Checks run in order: the flag, then the stored time, then whether the setup mode value
        // matches.
        if (!isOrderGroupingEnabled) return false
        if (!hasTimePastSinceTheLastShowedOfOrderGrouping(pelvifenSharedPreferencesRepository)) return false

        return expectedSetupMode.value == setupModeToBeValidated
    }

    fun restartTime(pelvifenSharedPreferencesRepository: PelvifenSharedPreferencesRepository) {
        pelvifenSharedPreferencesRepository.putData(
            "LAST_TIME_SHOWN_ORDER_GROUPING",
            0L
        )
    }

    private fun hasTimePastSinceTheLastShowedOfOrderGrouping(repo: PelvifenSharedPreferencesRepository): Boolean {
        val lastTimeShown =
            repo.getLong("LAST_TIME_SHOWN_ORDER_GROUPING")

        // Example: shown at 10:00 and checked at 10:30 gives 1,800,000 ms, below 2,400,000, so the
        // result is false. At 10:40 it becomes true. A stored 0 returns true without subtracting.
        return lastTimeShown == 0L || System.currentTimeMillis() - lastTimeShown >= OrderGroupingConstants.TIME_INTERVAL_ORDER_GROUPING_IN_MINUTES
    }

    fun updateLastTimeShowedOrderGroupingFlow(pelvifenSharedPreferencesRepository: PelvifenSharedPreferencesRepository) {
        pelvifenSharedPreferencesRepository.putData(
            "LAST_TIME_SHOWN_ORDER_GROUPING",
            System.currentTimeMillis()
        )
    }

    fun orderGroupingFlowIsActive(pelvifenSharedPreferencesRepository: PelvifenSharedPreferencesRepository): Boolean {
        return hasTimePastSinceTheLastShowedOfOrderGrouping(pelvifenSharedPreferencesRepository)
    }
}
