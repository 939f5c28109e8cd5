/*
 * Holds four nullable Int settings; init calls reset(), so every field starts as null, and reset()
 * returns them all to null.
 */
package com.pelvifen.core.configs

public class AboutEstablishmentConfigs {

    public var bgAboutEstablishment: Int? = null

    public var colorArrows: Int? = null
    public var colorAboutTitle: Int? = null
    public var colorAboutDesc: Int? = null

    init {
        reset()
    }

    public fun reset() {
        this.bgAboutEstablishment = null
        this.colorArrows = null
        this.colorAboutTitle = null
        this.colorAboutDesc = null
    }

}
