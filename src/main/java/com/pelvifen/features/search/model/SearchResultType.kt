/*
 * Which meal field or category a search result matched on.
 */
package com.pelvifen.features.search.model

enum class SearchResultType {
    NAME,
    DESCRIPTION,
    CATEGORY,
    TAG,
    PRICE_NAME
}
