/*
 * Sends Snitch entries to Timber under the given tag, using the enum's index as Timber's priority.
 */
package com.pelvifen.core.debug.filelog.strategies.timber

import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.debug.filelog.strategies.interfaces.SnitchStrategy
import timber.log.Timber

class TimberStrategy : SnitchStrategy {

    override fun log(
        priority: SnitchPriority,
        tag: String,
        message: String
    ) {
        // A planted FileLoggingTree receives this index and turns it back into a name through
        // SnitchPriority.getName.
        Timber.tag(tag).log(priority.index, message)
    }
}
