/*
 * Contract for writing one tagged entry at a SnitchPriority, reached through Snitch.log.
 */
package com.pelvifen.core.debug.filelog.strategies.interfaces

import com.pelvifen.core.debug.filelog.enum_.SnitchPriority

interface SnitchStrategy {

    fun log(
        priority: SnitchPriority,
        tag: String,
        message: String
    )
}
