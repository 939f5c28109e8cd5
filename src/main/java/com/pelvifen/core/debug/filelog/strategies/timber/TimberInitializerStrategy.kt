/*
 * Plants a FileLoggingTree in Timber, so Timber log calls, including those from TimberStrategy,
 * are also appended to the day's log file.
 */
package com.pelvifen.core.debug.filelog.strategies.timber

import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchInitializerStrategy
import com.pelvifen.core.debug.filelog.strategies.timber.utils.FileLoggingTree
import timber.log.Timber

class TimberInitializerStrategy : SnitchInitializerStrategy {

    override fun init() {
        Timber.plant(FileLoggingTree())
    }
}
