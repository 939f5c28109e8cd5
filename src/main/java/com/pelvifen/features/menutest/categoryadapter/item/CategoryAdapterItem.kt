/*
 * Describes one list row, either a separator or a category; only the fields for its type get
 * filled.
 */
package com.pelvifen.features.menutest.categoryadapter.item

class CategoryAdapterItem(val type: CategoryAdapterItemType, val name: String = "") {

    enum class CategoryAdapterItemType {
        SEPARATOR,
        CATEGORY
    }

    //separator
    var imageResource: Int? = null
    var urlToImage: String? = null

    //category
    var menuId: Int? = null
    var isLoaded: Boolean? = null

}
