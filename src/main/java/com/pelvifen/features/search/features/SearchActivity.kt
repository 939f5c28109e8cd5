/*
 * Menu search screen. It loads the cached menu for the menu type passed in the intent and builds
 * the presenter's search dictionary in an IO coroutine started in onCreate. The search button and
 * the keyboard's Done action both show a skeleton, wait for that job on the main dispatcher, then
 * call startSearch. startSearch lowercases the query, gets matching meals from the presenter and
 * fills the list with a new BaseMenuItemAdapter. A text watcher only switches between an empty
 * hint and tips, and the show* methods each choose which state views are visible.
 */
package com.pelvifen.features.search.features

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import com.lanlelor.interfaces.CategoryInfo
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.DictionaryCreationTimeEvent
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.databinding.ActivitySearchBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.features.menu.cacheinformation.CacheObject
import com.pelvifen.features.menu.cacheinformation.MenuManager
import com.pelvifen.features.menuitems.BaseMenuItemAdapter
import com.pelvifen.features.menuitems.ListMenuItemsAdapterParameters

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Minimum trimmed query length. For example "  ab " trims to "ab" (2 characters), so the watcher
 * shows the empty hint and startSearch shows not-found instead of searching.
 */
const val MINIMUM_DIGITS = 3

class SearchActivity : BaseActivity(), SearchContract.View {

    /**
     * Replaced in onCreate by the "tipoCardapio" intent extra, before the dictionary job reads it
     * through getInfo.
     */
    private var menuType = MenuActivity.MENU_NORMAL

    private val binding: ActivitySearchBinding by lazy { ActivitySearchBinding.inflate(layoutInflater) }
    val presenter = SearchPresenter()

    /**
     * These three fields are assigned by getInfo on the IO thread. Search code reads them only
     * after awaiting dictionaryCreated, because reading an uninitialised lateinit earlier would
     * throw.
     */
    lateinit var categories: List<CategoryInfo>
    lateinit var dishes: List<MenuMeals>
    lateinit var menu: CacheObject
    /**
     * Both search triggers await this job, so a search started while the dictionary is still being
     * built waits instead of running without data.
     */
    private lateinit var dictionaryCreated: Deferred<Unit>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_slide_in_from_botton, R.anim.anim_hold)
        setContentView(binding.root)

        menuType = intent.getIntExtra("tipoCardapio", MenuActivity.MENU_NORMAL)
        setLayout()
        setBehaviours()

        // Builds the search dictionary in the background and tracks how long it took
        dictionaryCreated = CoroutineScope(Dispatchers.IO).async {
            val start = System.currentTimeMillis()
            getInfo()
            presenter.createDictionary(dishes, categories)

            val end = System.currentTimeMillis()
            // Integer division truncates: 2,500 ms gives 2, and anything under one second is
            // reported as 0.
            val timeInSeconds = (end - start)/1000
            // Because it is measured from before getInfo, the tracked time covers menu loading as
            // well as dictionary creation.
            PelvifenStatics.pelvifenTracker.trackEvent(DictionaryCreationTimeEvent(this@SearchActivity, timeInSeconds))
        }
    }

    private fun setLayout() {
        val _color = ColorManager.getColor2(this)
        val _searchField = resources.getDrawable(R.drawable.bg_search_field) as GradientDrawable
        // A 2 px stroke in the ColorManager.getColor2 colour, which also fills the search button
        // below.
        _searchField.setStroke(2, _color)

        // View.setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            binding.searchField.setBackgroundDrawable(_searchField)
        } else {
            binding.searchField.background = _searchField
        }
        val _searchBtn = binding.searchButton.background as GradientDrawable
        _searchBtn.setColor(_color)
        setListParameters()
    }

    /**
     * The list draws no divider and no selector highlight. Lower friction makes flings travel
     * further, and the scrolling and animation caches are turned off.
     */
    private fun setListParameters() {
        binding.searchResultsList.apply {
            cacheColorHint = 0
            selector = ColorDrawable(Color.TRANSPARENT)
            dividerHeight = 8
            divider = null
            setFriction(0.05f)
            isSmoothScrollbarEnabled = true
            isScrollingCacheEnabled = false
            isAnimationCacheEnabled = false
        }
    }

    /**
     * Called only from the IO coroutine, so no views are touched here.
     */
    private fun getInfo() {
        menu = MenuManager().getMenu(applicationContext, menuType)
        dishes = menu.dishes
        categories = menu.categories
    }

    private fun setBehaviours() {
        val actionBar = binding.actionbarActivitySearch
        val bgColor = ContextCompat.getColor(this, R.color.search_background)
        actionBar.setBackground(bgColor)

        // Closing plays the same animation pair that was used when the screen opened.
        val backClick = View.OnClickListener {
            finish()
            overridePendingTransition(R.anim.anim_slide_in_from_botton, R.anim.anim_hold)
        }
        actionBar.enableBackButton(backClick, ColorManager.getColor2(activity.baseContext))

        // Shows the skeleton at once, then suspends on the main dispatcher until the dictionary
        // job finishes. If that job was cancelled, await throws CancellationException, which is
        // caught and printed here.
        binding.searchButton.setOnClickListener {
            showSkeleton()
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    dictionaryCreated.await()
                    startSearch()
                } catch (e: CancellationException) {
                    e.printStackTrace()
                }
            }
        }

        // Only IME_ACTION_DONE starts a search.
        binding.searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showSkeleton()

                // Posting with a 1 ms delay lets the skeleton shown just above render before the
                // search runs on the main thread; a coroutine is needed because startSearch is a
                // suspend function, and it waits for the dictionary job without blocking.
                Handler().postDelayed({
                    CoroutineScope(Dispatchers.Main).launch {
                        dictionaryCreated.await()
                        startSearch()
                    }
                }, 1)
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        binding.searchField.addTextChangedListener(object : TextWatcher {
            // Runs on every edit and never searches. Once the trimmed text reaches 3 characters,
            // for example "piz", the tips replace the empty hint.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.trim().length < MINIMUM_DIGITS) {
                    showInfoEmpty()
                } else {
                    showInfoTips()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    /**
     * Both callers run it in a Main-dispatcher coroutine after the dictionary job completes, so it
     * can update views directly. Its length check repeats the watcher's because the button and
     * Done can fire on short text.
     */
    private suspend fun startSearch() {

        if(binding.searchField.text.trim().length < MINIMUM_DIGITS) {
            showNotFoundHideInfoEmpty()
            return
        }

        // The query is lowercased with the default locale before matching. The field keeps its
        // typed casing, which showInfoNotFound displays.
        val searchText = binding.searchField.text.toString().lowercase(java.util.Locale.getDefault())
        val searchResult = presenter.search(
            dishes,
            categories,
            searchText
        )

        // The adapter is replaced even for an empty result, so rows from an earlier search never
        // stay in the list.
        makeList(searchResult)

        if(searchResult.isNotEmpty()) showResults()
            else showInfoNotFound()
    }

    /**
     * Builds a fresh adapter for each search, with the search-screen flag on and rotation off. The
     * categories from getInfo are passed as the menus, and isNotTableOrTab is true only when the
     * activity is neither tab nor table.
     */
    private fun makeList(result: List<MenuMeals>) {
        val listParameters = ListMenuItemsAdapterParameters().apply {
            setDishes(result)
            setSections(arrayListOf(0))
            setDba(databaseAccess)
            setContext(activity)
            setMenus(categories)
            setListener(getOpenOrderDialogListener())
            setRotationScreen(false)
            setSearchScreen(true)
            setSessionPreferences(SessionPreferences(this@SearchActivity))
        }

        val adapter = BaseMenuItemAdapter(listParameters, typeOfMenu = BaseMenuItemAdapter.TypeOfMenu.SEARCH, isNotTableOrTab = !isTab() && !isTable())
        binding.searchResultsList.adapter = adapter
    }

    /**
     * Hides only the skeleton; the tips and not-found views were already hidden by showSkeleton
     * before the search.
     */
    private fun showResults() {
        binding.searchSkeleton.gone()
        binding.searchResultsList.visible()
    }

    /**
     * Called before each search. It also clears the not-found title, so text from an earlier query
     * does not stay on screen.
     */
    private fun showSkeleton() {
        binding.searchSkeleton.visible()
        binding.searchResultsList.gone()
        binding.searchInfoTips.gone()
        binding.searchInfoNotFound.gone()
        binding.searchInfoNotFoundTitle.text = ""
    }

    /**
     * Watcher state for a trimmed query under MINIMUM_DIGITS; showInfoTips is the state for longer
     * ones. Neither touches the skeleton.
     */
    private fun showInfoEmpty() {
        binding.searchInfoNotFoundTitle.text = ""
        binding.searchInfoNotFound.gone()
        binding.searchResultsList.gone()
        binding.searchInfoTips.gone()
        binding.searchInfoEmpty.visible()
    }

    private fun showInfoTips() {
        binding.searchInfoNotFoundTitle.text = ""
        binding.searchInfoNotFound.gone()
        binding.searchResultsList.gone()
        binding.searchInfoEmpty.gone()
        binding.searchInfoTips.visible()
    }

    /**
     * The title is the not-found string, a space, then the raw field text. This method leaves the
     * empty hint as it is, so the short-query path goes through showNotFoundHideInfoEmpty instead.
     */
    private fun showInfoNotFound() {
        binding.searchSkeleton.gone()
        binding.searchInfoTips.gone()
        binding.searchInfoNotFound.visible()
        binding.searchInfoNotFoundTitle.text = String.format(
            "%s %s",
            getString(R.string.search_info_not_found_title),
            binding.searchField.text.toString()
        )
    }

    private fun showNotFoundHideInfoEmpty() {
        binding.searchSkeleton.gone()
        binding.searchInfoEmpty.gone()
        showInfoNotFound()
    }

}
