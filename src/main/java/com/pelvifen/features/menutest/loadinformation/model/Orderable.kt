package com.pelvifen.features.menutest.loadinformation.model

/**
 * Implemented by menu entries (Category, Product, Separator) that have an order
 */
interface Orderable {
    /**
     * Nullable here, but Category, Product and Separator each narrow it to non-null Int.
     */
    val order: Int?
}
