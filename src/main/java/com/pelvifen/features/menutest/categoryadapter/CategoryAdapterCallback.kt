/*
 * Receives the clicked category item and its adapter position.
 */
package com.pelvifen.features.menutest.categoryadapter

import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem

interface CategoryAdapterCallback {

    fun itemSelected(item: CategoryAdapterItem, position: Int)
}
