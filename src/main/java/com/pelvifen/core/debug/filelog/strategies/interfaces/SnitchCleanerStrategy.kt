/*
 * Contract for removing stale log files, reached through SnitchCleaner.clean.
 */
package com.pelvifen.core.debug.filelog.strategies.interfaces

interface SnitchCleanerStrategy {

    fun clean()
}
