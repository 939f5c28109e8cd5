/*
 * Hands logging setup to a strategy; the default plants the file-writing Timber tree that later
 * Snitch log calls are written through.
 */
package com.pelvifen.core.debug.filelog

import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchInitializerStrategy
import com.pelvifen.core.debug.filelog.strategies.timber.TimberInitializerStrategy

class SnitchInitializer @JvmOverloads constructor(
    private val strategy: SnitchInitializerStrategy = TimberInitializerStrategy()
) {

    fun init() {
        strategy.init()
    }
}
