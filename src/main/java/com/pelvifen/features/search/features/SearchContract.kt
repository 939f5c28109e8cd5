/*
 * MVP contract for the search screen, whose View is empty. The presenter matches categories and
 * dish fields against word lists, and it has rank, filter, order and format steps; their parameter
 * names chain them, so rank's output feeds filter, filter's feeds order, and order's feeds format,
 * ending in meals. search, createDictionary and updateDictionary are suspend functions.
 */
package com.pelvifen.features.search.features

import com.lanlelor.interfaces.CategoryInfo
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.search.model.SearchResult

interface SearchContract {
    interface View {
    }

    interface Presenter {
        fun searchCategories(
            categoriesList: List<CategoryInfo>,
            words: List<String>
        )

        fun searchNameDescriptionPriceNameAndTags(
            dishesList: List<MenuMeals>,
            words: List<String>
        )

        fun rank(searchResult: List<SearchResult>): List<SearchResult>

        fun order(filtered: List<SearchResult>): List<SearchResult>

        fun filter(ranked: List<SearchResult>): List<SearchResult>

        fun format(ordered: List<SearchResult>): List<MenuMeals>

        suspend fun search(
            dishes: List<MenuMeals>,
            categories: List<CategoryInfo>,
            word: String
        ): List<MenuMeals>

        suspend fun createDictionary(dishes: List<MenuMeals>, categories: List<CategoryInfo>)

        suspend fun updateDictionary(word: String)
    }
}
