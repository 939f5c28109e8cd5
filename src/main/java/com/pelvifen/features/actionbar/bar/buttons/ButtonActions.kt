/*
 * Hook for buttons that rebuild their content on demand.
 */
package com.pelvifen.features.actionbar.bar.buttons

interface ButtonActions {
    fun update()
}
