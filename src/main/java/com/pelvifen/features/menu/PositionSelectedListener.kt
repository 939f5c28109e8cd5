/*
 * Declares one callback that receives a selected Int position.
 */
package com.pelvifen.features.menu

interface PositionSelectedListener {
    fun onPositionSelected(pos: Int)
}
