/*
 * Holds two independent thread pools, one named for updates and one for other work, created once
 * in a shared instance when the companion object is initialised.
 */
package com.pelvifen.core.tasks

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class PelvifenThreadManager private constructor() {

    val updateExecutor: ThreadPoolExecutor
    val otherExecutor: ThreadPoolExecutor

    init {

        val queueUpdateExecutor = LinkedBlockingDeque<Runnable>()
        // With core and maximum both 5 and an unbounded queue, each pool keeps at most 5 threads
        // and queues any extra tasks. The 10-second keep-alive applies only to threads beyond the
        // core size, so it never takes effect.
        updateExecutor = ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, queueUpdateExecutor)


        val queueOtherExecutor = LinkedBlockingDeque<Runnable>()
        otherExecutor = ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, queueOtherExecutor)
    }

    companion object {

        private const val CORE_POOL_SIZE = 5
        private const val MAXIMUM_POOL_SIZE = 5
        private const val KEEP_ALIVE_TIME = 10
        private var KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS

        @JvmStatic
        val instance = PelvifenThreadManager()
    }

}
