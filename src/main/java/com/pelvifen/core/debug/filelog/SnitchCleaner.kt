/*
 * Thin wrapper that hands log cleanup to a strategy; by default, GeneralCleanerStrategy deletes
 * log files older than the configured life span.
 */
package com.pelvifen.core.debug.filelog

import com.pelvifen.core.debug.filelog.strategies.general.GeneralCleanerStrategy
import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchCleanerStrategy

class SnitchCleaner @JvmOverloads constructor(
    private val strategy: SnitchCleanerStrategy = GeneralCleanerStrategy()
) {

    fun clean() {
        strategy.clean()
    }
}
