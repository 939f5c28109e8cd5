/*
 * Supplies an optional Context and receives configuration success or error signals.
 */
package com.pelvifen.core.connectionnewapi

import android.content.Context

interface ConfigurationNewApiLocalServerContract  {
    fun getMContext(): Context?
    fun successConfigurationNewApi()
    fun errorConfigurationNewApi()
}
