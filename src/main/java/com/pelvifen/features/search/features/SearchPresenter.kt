/*
 * Builds a word dictionary from dish and category text, expands a query into nearby dictionary
 * words, and returns matching available dishes ordered by score. search is the entry point. It
 * calls updateDictionary to fill secondDictionary with the query and its close words. It then runs
 * the dish-field search and the category search in two coroutines that add hits to the shared
 * result list. Those hits pass through rank, filter, order and format to become dishes.
 * createDictionary must run before search for firstDictionary to hold any words.
 */
package com.pelvifen.features.search.features

import com.lanlelor.interfaces.CategoryInfo
import com.pelvifen.core.controls.Language
import com.pelvifen.core.extension.compare
import com.pelvifen.lanlelor.domain.Menus
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.search.model.SearchResult
import com.pelvifen.features.search.model.SearchResultType
import info.debatty.java.stringsimilarity.Levenshtein
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchPresenter : SearchContract.Presenter {

    /**
     * Shared by the two search coroutines; search swaps in a synchronized list before launching
     * them.
     */
    var result : MutableList<SearchResult> = mutableListOf()

    lateinit var dishes: List<MenuMeals>
    /**
     * The unexpanded query, kept so each hit can record whether its text matches it for
     * equalBonus.
     */
    private var originalWord : String = ""
    /**
     * Cleaned words from createDictionary, used as candidates for fuzzy expansion.
     */
    private val firstDictionary: MutableList<String> =
        mutableListOf()
    lateinit var categories: List<CategoryInfo>
    /**
     * The query plus close dictionary words, rebuilt on each updateDictionary call.
     */
    private var secondDictionary : MutableList<String> =
        mutableListOf()


    override suspend fun createDictionary(dishes : List<MenuMeals>, categories : List<CategoryInfo>)
    {
        val dictionary = mutableListOf<String>()
        // The stored list holds only available dishes, while the loop below reads every dish in
        // the parameter.
        this.dishes = dishes.filter { it.isAvailable }
        this.categories = categories

        dishes.forEach { dish ->
            dish.meal.translations.forEach { translation ->
                dictionary.addAll(translation.name.split(" "))
                dictionary.addAll(translation.description.split(" "))
            }
            dish.menuMealPrices.forEach { price ->
                price.priceName.translations.forEach { translation ->
                    dictionary.addAll(translation.name.split(" "))
                }
            }
            dish.labelMenuMeals.forEach { tag ->
                dictionary.addAll(tag.label.getName(Language.lang).split(" "))
            }
        }

        categories.forEach { category ->
            dictionary.addAll(category.getName(Language.lang).split(" "))

        }

        // distinct and the length check run before cleanup. So "(fish)," (7 characters) is kept
        // and becomes "fish", "a," (2 characters) is dropped, and "Fish" and "fish." can both end
        // up as "fish".
        dictionary
            .distinct()
            .filter { it.length > 2 }
            .forEach {
                firstDictionary.add(
                    it.lowercase().trim().replace("(", "").replace(")", "")
                        .replace(",", "").replace(".", ""))
            }

    }

    override suspend fun updateDictionary(word : String)
    {
        // Distance 1 allows one insertion, deletion or substitution: "soup" matches "soups" and
        // "sour" but not "sauce", which is 3 away.
        val distanceFilter = 1
        val levenshtein = Levenshtein()
        secondDictionary = mutableListOf()

        // The query goes in first, so it survives the five-entry cap even when many dictionary
        // words are close.
        secondDictionary.add(word)

        firstDictionary.forEach {
            if (levenshtein.distance(word.lowercase(), it.lowercase())  <= distanceFilter) {
                secondDictionary.add(it)}
        }

        val maxSize = 5
        secondDictionary = secondDictionary.distinct() as MutableList<String>

        // Keeps the first five entries in insertion order: the query, then the earliest close
        // words in dictionary order.
        if (secondDictionary.size > maxSize) {
            secondDictionary = secondDictionary.subList(0, maxSize)
        }

    }

    override suspend fun search(dishes : List<MenuMeals>, categories: List<CategoryInfo>, word: String) : List<MenuMeals> {
        originalWord = word
        updateDictionary(word)
        // Both searches below add to this list from parallel coroutines
        result = Collections.synchronizedList(mutableListOf())
        this.dishes = dishes.filter { it.isAvailable }
        this.categories = categories

        // withContext returns only after both launched children finish, so result is complete
        // before ranking.
        withContext(Dispatchers.IO) {
            launch { searchNameDescriptionPriceNameAndTags(this@SearchPresenter.dishes, secondDictionary) }
            launch {  searchCategories(categories, secondDictionary) }
        }

        // rank sets per-hit values, filter merges hits per meal, order sorts by the merged value,
        // and format maps ids back to dishes.
        return format(order(filter(rank(result))))
    }

    /**
     * Each matching field adds its own hit, so one dish can collect several hits across
     * translations, prices and tags.
     */
    override fun searchNameDescriptionPriceNameAndTags(dishesList : List<MenuMeals>, words : List<String>) {
        dishesList.forEach { dish ->
            dish.meal.translations.forEach { translation ->
                if (translation.name.compare(words))
                    result.add(SearchResult(mealId = dish.id, equalBonus = translation.name.compare(originalWord), typeSearch = SearchResultType.NAME))

                if (translation.description.compare(words))
                    result.add(SearchResult(mealId = dish.id, equalBonus = translation.description.compare(originalWord), typeSearch = SearchResultType.DESCRIPTION))
            }
            dish.menuMealPrices.forEach { price ->
                price.priceName.translations.forEach { translation ->
                    if (translation.name.compare(words))
                        result.add(SearchResult(mealId = dish.id, equalBonus = translation.name.compare(originalWord), typeSearch = SearchResultType.PRICE_NAME))
                }
            }
            dish.labelMenuMeals.forEach { tag ->
                if (tag.label.getName(Language.lang).compare(words))
                    result.add(SearchResult(mealId = dish.id, equalBonus = tag.label.getName(Language.lang).compare(originalWord), typeSearch = SearchResultType.TAG))
            }
        }
    }

    override fun searchCategories(categoriesList : List<CategoryInfo>, words : List<String>) {
        // A matching category adds one CATEGORY hit for each stored dish whose menu id equals the
        // category's id, read after casting the category to Menus.
        categoriesList.filter { it.getName(Language.lang).compare(words) }.forEach { category ->
            dishes.filter { it.menu.id == (category as Menus).id }
                .forEach { dish ->
                    result.add(SearchResult(mealId = dish.id, equalBonus = category.getName(Language.lang).compare(originalWord), typeSearch = SearchResultType.CATEGORY))
                }
        }
    }

    /**
     * Adds a weight by hit type, plus 5 when equalBonus is set. A NAME hit with the bonus gains 5
     * + 5 = 10, and a TAG hit without it gains 2. It changes and returns the same objects.
     */
    override fun rank(searchResult : List<SearchResult>): List<SearchResult> {
        val maxName = 5
        val maxDescription = 4
        val maxPriceName = 3
        val maxTag = 2
        val maxCategory = 1
        val bonusEqual = 5

        searchResult.forEach { result ->
            when (result.typeSearch) {
                SearchResultType.NAME -> result.value += maxName
                SearchResultType.DESCRIPTION -> result.value += maxDescription
                SearchResultType.PRICE_NAME -> result.value += maxPriceName
                SearchResultType.TAG -> result.value += maxTag
                SearchResultType.CATEGORY -> result.value += maxCategory
            }
            if (result.equalBonus)
                result.value += bonusEqual
        }
        return searchResult
    }

    /**
     * Keeps the first hit per meal and adds later hits' values into it; a NAME hit of 10 and a
     * CATEGORY hit of 1 for one meal become a single entry worth 11.
     */
    override fun filter(ranked : List<SearchResult>): MutableList<SearchResult> {
        val localResult: MutableList<SearchResult> = mutableListOf()
        ranked.forEach { result ->
            if (localResult.none { it.mealId == result.mealId }) {
                localResult.add(result)
            } else {
                val firstHit = localResult.first { it.mealId == result.mealId }
                firstHit.value += result.value
            }
        }

        return localResult
    }

    override fun order(filtered : List<SearchResult>): List<SearchResult> {
        // sortedByDescending is stable, so equal totals keep first-hit order.
        return filtered.sortedByDescending { it.value }
    }

    /**
     * Looks each id up in the available dishes stored by search; first throws if no dish has that
     * id.
     */
    override fun format(ordered : List<SearchResult>): List<MenuMeals> {
        val meals : MutableList<MenuMeals> = mutableListOf()
        ordered.forEach { result ->
            meals.add(dishes.first { it.id == result.mealId })
        }
        return meals
    }

}
