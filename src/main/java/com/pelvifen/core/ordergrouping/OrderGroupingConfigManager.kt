/*
 * Holds the process-wide order grouping flag, loaded lazily from Configs, plus a slot for a
 * deferred change. The first isOrderGroupingEnabled call loads the value through
 * initializeCurrentOrderGroupingConfig. The initialized flag stops that method from reading
 * Configs more than once. updateOrderGroupingConfig either replaces the current value at once or
 * parks it as pending. processPendingConfigChange later moves the pending value into place.
 */
package com.pelvifen.core.ordergrouping

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs

object OrderGroupingConfigManager {
    private var currentOrderGroupingConfig: Boolean? = null
    private var currentOrderGroupingConfigWasInitialized: Boolean = false
    private var pendingOrderGroupingConfigChange: Boolean? = null

    fun isOrderGroupingEnabled(): Boolean {
        // The first read needs PelvifenStatics databaseAccess and sessionPreferences set, or the !!
        // in initialization throws.
        if (currentOrderGroupingConfig == null) {
            initializeCurrentOrderGroupingConfig()
        }
        // If an immediate update set a value before the first read, the Configs lookup is skipped
        // and that value is returned.
        return currentOrderGroupingConfig!!
    }

    fun initializeCurrentOrderGroupingConfig() {
        if (currentOrderGroupingConfigWasInitialized)
            return

        val referenceOrderGroupingConfig = Configs.isOrderGroupingEnabled(
            PelvifenStatics.databaseAccess!!,
            PelvifenStatics.sessionPreferences!!.setupMode
        )
        // Immediate updates do not set the initialized flag, so a first explicit call made after
        // one replaces that value with the Configs value.
        currentOrderGroupingConfig = referenceOrderGroupingConfig
        currentOrderGroupingConfigWasInitialized = true
    }

    // Without immediate application the new value is kept until processPendingConfigChange is called
    fun updateOrderGroupingConfig(enabled: Boolean, applyImmediately: Boolean) {
        if (applyImmediately) {
            currentOrderGroupingConfig = enabled
            // Clearing the pending value stops a later processPendingConfigChange from restoring
            // an older choice over this one.
            pendingOrderGroupingConfigChange = null
        } else {
            // A second deferred call replaces the first, so only the latest pending value is
            // applied.
            pendingOrderGroupingConfigChange = enabled
        }
    }

    fun isPendingConfigChange(): Boolean {
        return pendingOrderGroupingConfigChange != null
    }

    fun processPendingConfigChange() {
        pendingOrderGroupingConfigChange?.let {
            currentOrderGroupingConfig = it
            pendingOrderGroupingConfigChange = null
        }
    }
}
