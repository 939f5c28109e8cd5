/*
 * Holds three nullable Int settings; the constructor and reset() both set all of them to null.
 */
package com.pelvifen.core.configs

public class AdvertisementButtonConfigs {

    public var adStrokeColor: Int? = null
    public var adButtonColor: Int? = null
    public var adTextColor: Int? = null

    init {
        reset()
    }

    public fun reset() {
        adStrokeColor = null
        adButtonColor = null
        adTextColor = null
    }

}
