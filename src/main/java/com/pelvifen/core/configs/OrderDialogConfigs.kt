/*
 * Two optional order-dialog colours, strong and light, both null until assigned or after reset.
 */
package com.pelvifen.core.configs

class OrderDialogConfigs {

    var colorDialogOrderStrong: Int? = null
    var colorDialogOrderLight: Int? = null

    init {
        reset()
    }

    fun reset() {
        colorDialogOrderStrong = null
        colorDialogOrderLight = null
    }
}
