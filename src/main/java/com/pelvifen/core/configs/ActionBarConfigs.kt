/*
 * Holds action bar look settings as nullable fields, which reset() fills with defaults; the
 * constructor calls reset().
 */
package com.pelvifen.core.configs

import android.graphics.Color

public class ActionBarConfigs {

    public var colorActionbar: Int? = null
    public var colorActionBarText: Int? = null
    public var colorActionBarSubLine: Int? = null
    public var colorCartBall: Int? = null

    public var bgActionBar: Int? = null

    public var dashed: Boolean? = null
    public var actionBarMainFont: Boolean? = null
    public var marginLogo: Boolean? = null

    init {
        reset()
    }

    /**
     * Only colorCartBall is left null; the colours are opaque ARGB ints from Color, bgActionBar
     * defaults to 0 and marginLogo to true.
     */
    public fun reset() {
        this.colorActionbar = Color.WHITE
        this.colorActionBarText = Color.rgb(0, 151, 167)
        this.colorActionBarSubLine = Color.rgb(0, 188, 212)
        this.colorCartBall = null

        this.bgActionBar = 0
        this.dashed = false
        this.actionBarMainFont = false
        this.marginLogo = true
    }

}
