/*
 * One scored search match: meal id, score, equality-bonus flag, match type.
 */
package com.pelvifen.features.search.model

data class SearchResult(
    var mealId: Int,
    var value: Int = 0,
    var equalBonus: Boolean = false,
    var typeSearch: SearchResultType
)
