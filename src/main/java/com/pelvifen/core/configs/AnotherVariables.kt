/*
 * Holds assorted nullable settings; the constructor calls reset() to set their starting values.
 */
package com.pelvifen.core.configs

import androidx.collection.ArraySet

public class AnotherVariables {

    public var ipLocalServer: String? = null
    public var serverPort: String? = null
    private var establishmentName: String? = null
    public var waiterCode: String? = null
    public var showName: Boolean? = null
    public var patternUrl: String? = null
    public var mac: String? = null
    public var assetsFontsName: ArraySet<String>? = null
    private var hasAppUpdate: Boolean? = null

    init {
        reset()
    }

    /**
     * Leaves assetsFontsName untouched, so a font set stored here survives a reset; showName
     * becomes false, not null, while every other field becomes null.
     */
    public fun reset() {
        this.ipLocalServer = null
        this.serverPort = null
        this.establishmentName = null
        this.waiterCode = null
        this.showName = false
        this.patternUrl = null
        this.mac = null
        this.hasAppUpdate = null
    }

}
