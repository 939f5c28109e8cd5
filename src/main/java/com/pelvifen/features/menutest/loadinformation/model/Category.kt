package com.pelvifen.features.menutest.loadinformation.model

import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem

/**
 * Data class to be used to view controller the category for a restaurant.
 */
data class Category(

        var id :Int,

        override var order: Int,

        var categoryItem: CategoryAdapterItem,

        var headerItem: ProductAdapterItem,

        var isAvailable: Boolean = true

        ) : Orderable
