/*
 * Holds one process-wide set of ThreadPoolExecutor instances, one per area of work, so tasks in
 * one pool never queue behind tasks in another. The single instance is built from the companion
 * object, and each getter hands the same pool object to every caller. All pools use the
 * companion's sizing values and an unbounded LinkedBlockingDeque. Because such a queue never
 * refuses a task, a pool never grows past its core size. Most pools therefore run their tasks one
 * at a time in submission order, while the save-image pool runs up to four at once.
 */
package com.pelvifen.core.threadmanager

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The private constructor leaves instance as the only way to reach the pools. No pool is shut down
 * here, and core threads do not time out by default, so a pool's threads stay alive once started.
 */
class ExecutorManager private constructor() {

    /**
     * Each pool starts with no threads. ThreadPoolExecutor creates a thread on a submit, up to the
     * core size.
     */
    private val updateExecutor: ThreadPoolExecutor
    private val otherExecutor: ThreadPoolExecutor
    private val sendOrderExecutor: ThreadPoolExecutor
    private val fragCategoriesExecutor: ThreadPoolExecutor
    private val fragListDishesExecutor: ThreadPoolExecutor
    private val orderDialogExecutor: ThreadPoolExecutor
    private val orderDialogEditExecutor: ThreadPoolExecutor
    private val mainFragmentExecutor: ThreadPoolExecutor
    private val homeExecutor: ThreadPoolExecutor
    private val comboExecutor: ThreadPoolExecutor
    private val loadFragCatExecutor: ThreadPoolExecutor
    private val observationHolderExecutor: ThreadPoolExecutor
    private val cartViewExecutor: ThreadPoolExecutor
    private val getWaitersTaskExecutor: ThreadPoolExecutor
    private val getCheckTaskExecutor: ThreadPoolExecutor
    private val updateMinimumPriceComboExecutor: ThreadPoolExecutor
    private val sendFeedbackToServerTaskExecutor: ThreadPoolExecutor
    private val authenticationTaskExecutor: ThreadPoolExecutor
    private val updateEstablishmentTaskExecutor: ThreadPoolExecutor
    private val saveImageTaskExecutor: ThreadPoolExecutor
    private val loadAdvertisementsExecutor: ThreadPoolExecutor
    private val searchRotationsExecutor: ThreadPoolExecutor
    private val wifiServiceExecutor: ThreadPoolExecutor
    private val openMenuExecutor: ThreadPoolExecutor
    private val crmExecutor: ThreadPoolExecutor
    private val loadingChoicesPhotoExecutor: ThreadPoolExecutor

    /**
     * Every pool is created when instance is built, but this only allocates the executor objects
     * and their queues.
     */
    init {
        // Core size 1 with an unbounded deque: a task submitted while another one runs waits in
        // the queue rather than getting a new thread. As a result MAXIMUM_POOL_SIZE is never
        // reached, and the 10-second keep-alive, which applies only to threads above the core
        // size, never triggers.
        updateExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        otherExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        sendOrderExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        fragCategoriesExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        fragListDishesExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        orderDialogExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        orderDialogEditExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        mainFragmentExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        homeExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        comboExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        loadFragCatExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        observationHolderExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        cartViewExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        getWaitersTaskExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        getCheckTaskExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        updateMinimumPriceComboExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        sendFeedbackToServerTaskExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        authenticationTaskExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        updateEstablishmentTaskExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        // The only pool with a core size of 4. The first four tasks each get their own thread and
        // run concurrently, and a fifth task waits in the queue until one of them finishes.
        saveImageTaskExecutor = ThreadPoolExecutor(4, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        loadAdvertisementsExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        searchRotationsExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        // Core and maximum are both 1 here, which gives the same one-at-a-time behaviour that the
        // unbounded queue already forces on the other pools.
        wifiServiceExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        openMenuExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        crmExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
        loadingChoicesPhotoExecutor = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT, LinkedBlockingDeque())
    }

    /**
     * Returns the shared pool itself. Shutting it down or changing its settings affects every
     * other caller of this getter.
     */
    fun getUpdateExecutor(): ThreadPoolExecutor {
        return updateExecutor
    }

    fun getOtherExecutor(): ThreadPoolExecutor {
        return otherExecutor
    }

    fun getSendOrderExecutor(): ThreadPoolExecutor {
        return sendOrderExecutor
    }

    fun getFragCategoriesExecutor(): ThreadPoolExecutor {
        return fragCategoriesExecutor
    }

    fun getFragListDishesExecutor(): ThreadPoolExecutor {
        return fragListDishesExecutor
    }

    fun getOrderDialogExecutor(): ThreadPoolExecutor {
        return orderDialogExecutor
    }

    fun getOrderDialogEditExecutor(): ThreadPoolExecutor {
        return orderDialogEditExecutor
    }

    fun getMainFragmentExecutor(): ThreadPoolExecutor {
        return mainFragmentExecutor
    }

    fun getHomeExecutor(): ThreadPoolExecutor {
        return homeExecutor
    }

    fun getComboExecutor(): ThreadPoolExecutor {
        return comboExecutor
    }

    fun getLoadFragCatExecutor(): ThreadPoolExecutor {
        return loadFragCatExecutor
    }

    fun getObservationHolderExecutor(): ThreadPoolExecutor {
        return observationHolderExecutor
    }

    fun getCartViewExecutor(): ThreadPoolExecutor {
        return cartViewExecutor
    }

    fun getGetWaitersTaskExecutor(): ThreadPoolExecutor {
        return getWaitersTaskExecutor
    }

    fun getGetCheckTaskExecutor(): ThreadPoolExecutor {
        return getCheckTaskExecutor
    }

    fun getUpdateMinimumPriceComboExecutor(): ThreadPoolExecutor {
        return updateMinimumPriceComboExecutor
    }

    fun getSendFeedbackToServerTaskExecutor(): ThreadPoolExecutor {
        return sendFeedbackToServerTaskExecutor
    }

    /**
     * Up to four image saves run at once, so their completion order can differ from their
     * submission order.
     */
    fun getSaveImageTaskExecutor(): ThreadPoolExecutor {
        return saveImageTaskExecutor
    }

    fun getLoadAdvertisementsExecutor(): ThreadPoolExecutor {
        return loadAdvertisementsExecutor
    }

    fun getSearchRotationsExecutor(): ThreadPoolExecutor {
        return searchRotationsExecutor
    }

    fun getWifiServiceExecutor(): ThreadPoolExecutor {
        return wifiServiceExecutor
    }

    fun getOpenMenuExecutor(): ThreadPoolExecutor {
        return openMenuExecutor
    }

    fun getCrmExecutor(): ThreadPoolExecutor {
        return crmExecutor
    }

    fun getLoadingChoicesPhotoExecutor(): ThreadPoolExecutor {
        return loadingChoicesPhotoExecutor
    }

    /**
     * These values are read while instance is built, so they must be declared before instance,
     * because the companion initialises its properties in declaration order. A null time unit
     * would make the ThreadPoolExecutor constructor throw.
     */
    companion object {

        private val CORE_POOL_SIZE = 1
        private val MAXIMUM_POOL_SIZE = 5
        private val KEEP_ALIVE_TIME = 10
        /**
         * Declared var, but it is read only while the pools are built, so reassigning it later
         * changes no existing pool.
         */
        private var KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS
        @JvmStatic
        var instance: ExecutorManager = ExecutorManager()
            private set
    }
}
