package com.pelvifen.features.menutest.loadinformation.model

import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem

/**
 * Data class to be used to view controller the product for a restaurant.
 */
 data class Product(

        var id :Int,

        override var order: Int,

         var productItem: ProductAdapterItem,

        var isAvailable: Boolean = true

) : Orderable
