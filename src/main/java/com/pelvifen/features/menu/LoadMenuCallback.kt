/*
 * Declares callbacks that take separator and category adapter items, a product header, product
 * items and a finish signal.
 */
package com.pelvifen.features.menu

import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem

interface LoadMenuCallback {

    fun createSeparator(categoryItem: CategoryAdapterItem)

    fun createCategory(categoryItem: CategoryAdapterItem)

    fun createHeader(productItem: ProductAdapterItem)

    fun createProduct(productItem: ProductAdapterItem)

    fun onFinish()
}
