/*
 * Passes a tagged log entry to a pluggable strategy, Timber by default. Each call first asks the
 * remote config repository whether local logs are active and drops the entry when they are not.
 */
package com.pelvifen.core.debug.filelog

import com.pelvifen.core.configs.remote.RemoteConfigsInterface
import com.pelvifen.core.configs.remote.RemoteConfigsRepository
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchStrategy
import com.pelvifen.core.debug.filelog.strategies.timber.TimberStrategy

class Snitch(
    private val strategy: SnitchStrategy = TimberStrategy(),
    private val remoteConfigsRepository: RemoteConfigsInterface = RemoteConfigsRepository
) {

    fun log(
        priority: SnitchPriority = SnitchPriority.LOW,
        tag: String,
        message: String
    ) {
        // The flag is read on every call rather than cached in this object.
        if (remoteConfigsRepository.isLocalLogsActive().not())
            return

        strategy.log(priority, tag, message)
    }
}
