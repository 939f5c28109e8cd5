/*
 * Contract for logging setup, reached through SnitchInitializer.init.
 */
package com.pelvifen.core.debug.filelog.strategies.interfaces

interface SnitchInitializerStrategy {
    fun init()
}
