/*
 * Nullable table-monitoring and tabs flags that are null after construction or reset.
 */
package com.pelvifen.core.configs

class OrdersConfigs {

    var tableMonitoring: Boolean? = null
    var hasTabs: Boolean? = null

    init {
        reset()
    }

    fun reset() {
        tableMonitoring = null
        hasTabs = null
    }
}
