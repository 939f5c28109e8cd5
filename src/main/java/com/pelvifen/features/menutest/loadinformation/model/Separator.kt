package com.pelvifen.features.menutest.loadinformation.model

import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem

/**
 * Data class to be used to view controller the separator for a restaurant.
 */

data class Separator(

        var id :Int,

        override var order: Int,

        var separatorItem: CategoryAdapterItem,

        var isAvailable: Boolean = true

) : Orderable
