/*
 * Holds three nullable Boolean flags; the constructor and reset() set each of them back to null.
 */
package com.pelvifen.core.configs

public class GlobalConfigs {

    public var hasOrders: Boolean? = null
    private var hasERPIntegration: Boolean? = null
    public var hasCallWaiter: Boolean? = null

    init {
        reset()
    }

    public fun reset() {
        hasOrders = null
        hasERPIntegration = null
        hasCallWaiter = null
    }

}
