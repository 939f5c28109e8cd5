/*
 * Callback interface whose two actions on cart tabs each take only an integer position.
 */
package com.pelvifen.core.listeners

interface CartTabAdapterListener {
    fun onRemoveTab(position:Int)
    fun expandable(position:Int)
}
