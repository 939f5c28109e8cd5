/*
 * A single-method callback that reports a scroll.
 */
package com.pelvifen.features.menutest.productsadapter

interface CustomScrollCallback {
    fun onScroll()
}
