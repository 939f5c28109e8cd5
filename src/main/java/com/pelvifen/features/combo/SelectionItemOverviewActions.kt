/*
 * Lets a selection item's quantity be read or set, and lets the item be checked or unchecked.
 */
package com.pelvifen.features.combo

interface SelectionItemOverviewActions {
    var quantity: Int
    fun onCheck()
    fun onUncheck()
}
