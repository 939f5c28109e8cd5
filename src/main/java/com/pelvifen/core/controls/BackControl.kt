/*
 * Holds a single global flag, false until set, exposed statically to Java.
 */
package com.pelvifen.core.controls

object BackControl {

    private var backControl: Boolean = false
    @JvmStatic
    var backActivated: Boolean
        get() = backControl
        set(value) {
            backControl = value
        }
}
