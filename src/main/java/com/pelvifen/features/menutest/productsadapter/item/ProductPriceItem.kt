/*
 * Pairs an optional price name with a bold price string built once at construction, using the
 * prefixed currency format when hasSign is true.
 */
package com.pelvifen.features.menutest.productsadapter.item

import com.pelvifen.core.extension.formatToCurrency
import com.pelvifen.core.extension.formatToCurrencyPrefix

class ProductPriceItem(val name: String?, private val price: Float, hasSign: Boolean) {
    val priceString: String = "<b>${if (hasSign) price.formatToCurrencyPrefix() else price.formatToCurrency()}</b>"

    /**
     * A null name appears as the text null.
     */
    override fun toString(): String {
        return "$name $priceString"
    }
}
