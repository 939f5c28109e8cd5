/*
 * One nullable order-grouping switch that stays null until assigned and after reset.
 */
package com.pelvifen.core.configs

class OrderGroupingConfigs {

    var isOrderGroupingEnabled: Boolean? = null

    init {
        reset()
    }

    fun reset() {
        isOrderGroupingEnabled = null
    }
}
