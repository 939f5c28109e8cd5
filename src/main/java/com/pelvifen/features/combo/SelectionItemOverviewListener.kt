/*
 * Callbacks for checking, unchecking, incrementing or decrementing a selection item, identified by
 * its list position.
 */
package com.pelvifen.features.combo

interface SelectionItemOverviewListener {
    fun onSelectionItemChecked(position: Int, name: String)

    fun onSelectionItemUnchecked(position: Int)

    fun onSelectionItemIncrement(listViewPosition: Int)

    fun onSelectionItemDecrement(listViewPosition: Int)
}
