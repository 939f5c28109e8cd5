/*
 * Shows a menu as two linked lists, categories beside products, for the menu type given in the
 * launching intent. initMenu renders straight from CacheManager when that type is cached.
 * Otherwise it asks LoadMenuItemsViewModel to fill the cache, waits for loadingStatus to turn
 * LOADED, then reads the cache back through loadMenu. loadMenu rebuilds both adapters and the two
 * lookup maps, so a product scroll highlights its category and a category tap scrolls to its
 * products. Local broadcasts and the base timer broadcast rerun initMenu, while touch, focus and
 * lifecycle callbacks restart or cancel the base inactivity timer.
 */
package com.pelvifen.features.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.LoadMenuTimeEvent
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.ColorManipulate
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.session.SetupMode
import com.pelvifen.lanlelor.domain.Rotations
import com.pelvifen.databinding.ActivityMenuBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.menu.cacheinformation.CacheManager
import com.pelvifen.features.menu.cacheinformation.CacheObject
import com.pelvifen.features.menutest.categoryadapter.CategoryAdapter
import com.pelvifen.features.menutest.categoryadapter.CategoryAdapterCallback
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModel
import com.pelvifen.features.menutest.loadinformation.viewmodel.LoadMenuItemsViewModelFactory
import com.pelvifen.features.menutest.productsadapter.CustomLinearLayoutManager
import com.pelvifen.features.menutest.productsadapter.CustomScrollCallback
import com.pelvifen.features.menutest.productsadapter.CustomScrollListener
import com.pelvifen.features.menutest.productsadapter.ProductAdapter
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

class MenuActivity : BaseActivity() {

    private val binding: ActivityMenuBinding by lazy { ActivityMenuBinding.inflate(layoutInflater) }

    /**
     * Intent extra keys and the integer menu types read from INTENT_NAME; the same integer is also
     * the key used with CacheManager.
     */
    companion object {
        const val NESTED_SCROLL_CONFIG = 0
        const val INTENT_NAME = "tipoCardapio"
        const val INTENT_NAME_SEARCH = "isFromSearch"
        const val MENU_NORMAL = 1
        const val MENU_BEER = 3
        const val MENU_ROTATION = 4
        const val MENU_SPECIAL_WINE = 5
        const val MENU_SPECIAL_BEER = 6
        const val MENU_WINE = 8
        const val BEER_ALCOHOL = 9
    }

    /**
     * Category position most recently selected by the product scroll listener; it lets onScroll
     * skip selectItem while the first visible product stays in the same category.
     */
    internal var lastItem: Int? = null

    /**
     * Filled from the INTENT_NAME_SEARCH extra in onCreate and read there with !!, so it is
     * non-null from that point on.
     */
    private var isFromSearch: Boolean? = null

    private var loadMenuItemsViewModel: LoadMenuItemsViewModel? = null

    /**
     * Property initializers run when the activity object is constructed, so databaseAccess from
     * BaseActivity is read before onCreate and must already be usable then; the factory wraps this
     * one repository.
     */
    private val loadMenuItemsRepository: LoadMenuItemsRepository =
        LoadMenuItemsRepository.getInstance(databaseAccess)
    private val loadMenuItemsViewModelFactory = LoadMenuItemsViewModelFactory(loadMenuItemsRepository)

    private var receiver: BroadcastReceiver? = null

    /**
     * Reloads the menu on the "reInitActivityMenu" local broadcast; registered in onCreate and
     * unregistered in onDestroy.
     */
    private val reInitActivityMenuReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            initMenu()
        }
    }

    var categoryAdapter: CategoryAdapter? = null
    var productAdapter: ProductAdapter? = null

    /**
     * Set by the first initMenu call so onResume triggers the load only once; later reloads come
     * from broadcasts and the timer callback.
     */
    private var menuLoadingStarted: Boolean = false
    /**
     * Stays 0 until onCreate reads the intent; it is both the CacheManager key and the input to
     * the MenuType mapping in initMenu.
     */
    private var menuType: Int = 0
    /**
     * Synchronized on the activity because initMenu is reached from onResume, two receivers and
     * the timer broadcast.
     */
    @Synchronized
    private fun initMenu() {
        // Example: MENU_SPECIAL_WINE (5) gives MenuType.WINES, while MENU_WINE (8) and MENU_BEER
        // (3) fall through to MenuType.NORMAL.
        val menuTypeDecided = when (menuType) {
            MENU_ROTATION -> MenuType.ROTATION
            MENU_SPECIAL_WINE -> MenuType.WINES
            MENU_SPECIAL_BEER -> MenuType.BEERS
            else -> MenuType.NORMAL
        }
        // A cache hit renders at once without the view model, so startTime is not reset and no
        // load-time event is tracked for it.
        if(CacheManager.isCached(menuType)){
            CacheManager.getCache(menuType)?.let { loadMenu(it) }

        }else{
            // Skips a second request while one is already LOADING; startTime is reset only when a
            // request really starts, so the tracked duration runs from that request to LOADED.
            val loadingStatus = loadMenuItemsViewModel?.loadingStatus?.value
            if(loadingStatus != LoadMenuStatus.LOADING){
                startTime = System.currentTimeMillis()
                loadMenuItemsViewModel?.loadMenuInCacheByMenuType(this, menuTypeDecided, SetupMode.TABLE.value)
            }
        }
        // Set in both branches, even when nothing was rendered or requested.
        menuLoadingStarted = true
    }
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Rebuilds the whole screen from one cache entry: both recyclers get new adapters, the lookup
     * maps are replaced, category position 1 is selected, and the cart, inactivity timer and
     * rotation polling are started before the spinners are hidden. A reload discards the previous
     * adapters.
     */
    private fun loadMenu(menuItemsInCache: CacheObject) {
        val categories = ArrayList<CategoryAdapterItem>()
        val products = ArrayList<ProductAdapterItem>()

        // The cache entry carries categories and products as a Pair; copying them into new lists
        // means the adapters do not hold the cached list objects.
        categories.addAll(menuItemsInCache.menuItemsConvertedToList.first)
        products.addAll(menuItemsInCache.menuItemsConvertedToList.second)

        setupCategoryRecycler(categories)
        setupProductRecycler(products)
        // Both maps are lateinit and are read by the scroll listener and category callback created
        // in the calls above, so they must be assigned before any of those callbacks runs.
        categoryMap = menuItemsInCache.categoryMap
        productMap = menuItemsInCache.productMap
        categoryAdapter?.notifyDataSetChanged()
        productAdapter?.notifyDataSetChanged()

        // categoryAdapter was set by setupCategoryRecycler earlier in this same call.
        selectItem(categoryAdapter!! , 1)

        enableCartButton()
        initializeTimerInactive()

        verifyUpdateRotation()

        binding.progressBarCategory.gone()
        binding.progressBarProduct.gone()
    }


    /**
     * Created in onCreate; image-load completion is posted through it so the logo view is changed
     * on that thread.
     */
    private var handler: Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same LoadMenuItemsViewModel for this activity across
        // configuration changes, so a load in progress keeps its status.
        if (loadMenuItemsViewModel == null) {
            loadMenuItemsViewModel = ViewModelProvider(
                this,
                loadMenuItemsViewModelFactory
            )[LoadMenuItemsViewModel::class.java]
        }
        // LiveData delivers to a lifecycle owner only once it is at least STARTED, so menuType,
        // read further down in onCreate, is set before this observer first runs.
        loadMenuItemsViewModel?.loadingStatus?.observe(this) { loadingStatus ->
            if (loadingStatus == LoadMenuStatus.LOADED) {
                runOnUiThread {
                    CacheManager.getCache(menuType)?.let { loadMenu(it) }
                    endTime = System.currentTimeMillis()
                    // Integer division truncates: startTime 10_000 and endTime 12_750 give 2750 /
                    // 1000 = 2 seconds.
                    val totalSecs = (endTime - startTime) / 1000
                    PelvifenStatics.pelvifenTracker.trackEvent(LoadMenuTimeEvent(this, totalSecs))
                }
            }
        }

        // A missing extra falls back to MENU_NORMAL.
        menuType = intent.getIntExtra(INTENT_NAME, MENU_NORMAL)
        isFromSearch = intent.getBooleanExtra(INTENT_NAME_SEARCH, false)

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)

        handler = Handler()

        initialize(true, menuType, resources.getString(R.string.action_bar_back), databaseAccess, Configs.hasOrders(databaseAccess), null)
        // Added without params the root would wrap its content; the menu fills the room under the action bar.
        binding.root.layoutParams = android.widget.LinearLayout.LayoutParams(-1, -1)
        addToContentLayout(binding.root)

        // SRC_ATOP keeps the spinners' own shape and alpha while painting them in the color from
        // ColorManager.getColor2.
        val colorBase: Int = ColorManager.getColor2(this)
        val drProgressBarCategory: Drawable? = binding.progressBarCategory.indeterminateDrawable
        val drProgressBarProduct: Drawable? = binding.progressBarProduct.indeterminateDrawable

        drProgressBarCategory?.setColorFilter(colorBase, PorterDuff.Mode.SRC_ATOP)
        drProgressBarProduct?.setColorFilter(colorBase, PorterDuff.Mode.SRC_ATOP)

        if (menuType == MENU_ROTATION) {
            setRotationScreen(true)
        }

        // One receiver serves both refresh actions registered below and reloads through
        // reInitScreen.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                reInitScreen()
            }
        }

        // Example: with factor 0.8 a color of RGB(200, 100, 50) becomes RGB(160, 80, 40); the
        // category recycler itself later gets the undimmed color.
        binding.llCategories.setBackgroundColor(manipulateColor(ColorManager.getColor1(applicationContext), 0.8f))

        // Only the normal menu loads the establishment logo; every other type hides the logo view.
        if (menuType == MENU_NORMAL) {
            setupLogo()
        } else {
            binding.activityLogoActionLogo.visibility = GONE
        }
        if (menuType == MENU_ROTATION) {
            setupTitleAndDescInfo()
        }

        // The same receiver instance is registered under two filters; the single
        // unregisterReceiver in onDestroy removes every filter registered for it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, IntentFilter("RefreshMainScreen"))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, IntentFilter("RefreshMenus"))
        LocalBroadcastManager.getInstance(this).registerReceiver(reInitActivityMenuReceiver, IntentFilter("reInitActivityMenu"))

        binding.btnBack.setOnClickListener {
            verifyOnBackPressed()
        }

        // Arriving from search opens the drawer straight away.
        if (isFromSearch!!) {
            openDrawer()
        }
    }


    override fun onResume() {
        super.onResume()
        // Only the first resume starts a load; later resumes keep what is already on screen.
        if (!menuLoadingStarted) {
            initMenu()
        }
        enableKioskCountdown()
        // The inactivity timer is cancelled before it is started again, here and in the touch and
        // focus handlers.
        cancelTimerInactive()
        initializeTimerInactive()
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        // Starts a Remote Config fetch and activation on every resume; the returned task is not
        // awaited.
        fetchRemoteConfigs()
    }

    override fun onPause() {
        super.onPause()
        // The inactivity timer is stopped while the activity is paused.
        cancelTimerInactive()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    override fun onDestroy() {
        super.onDestroy()
        // receiver is non-null here because onCreate assigned it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reInitActivityMenuReceiver)
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    /**
     * Every touch anywhere in the window restarts the inactivity timer before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        cancelTimerInactive()
        initializeTimerInactive()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Losing window focus stops the timer; regaining it starts a fresh one.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            cancelTimerInactive()
            initializeTimerInactive()
        } else {
            cancelTimerInactive()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * After the base handling, a timer broadcast also reloads the menu, from the cache when an
     * entry exists.
     */
    override fun receiveTimersBroadcast(intent: Intent) {
        super.receiveTimersBroadcast(intent)
        initMenu()
    }

    private fun reInitScreen() {
        initMenu()
    }

    /**
     * A failure to build the logo URL is printed and replaced by an empty URL; the load is still
     * started and the logo view is made visible before any image arrives.
     */
    private fun setupLogo() {
        var logoUrl: String
        try {
            logoUrl = UrlBuilder.buildUrl(databaseAccess, "Establishment", databaseAccess.establishmentId)
        } catch (e: Exception) {
            e.printStackTrace()
            logoUrl = ""
        }
        val resources = resources
        loadImageIntoView(logoUrl, resources)
        binding.activityLogoActionLogo.visibility = VISIBLE
    }

    /**
     * Loads the bitmap with memory and disk caching and no target view, then sizes the logo view
     * itself; load failures and cancellations are ignored, leaving the view as it was.
     */
    private fun loadImageIntoView(imageUrl: String, resources: Resources) {
        val defaultOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build()
        val imageLoader = ImageLoader.getInstance()
        imageLoader.loadImage(imageUrl, defaultOptions, object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String, view: View?) {}
            override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason) {}
            override fun onLoadingComplete(imageUri: String, view: View?, loadedImage: Bitmap) {
                // handler was created on the thread that ran onCreate, so the view changes below
                // run there.
                handler!!.post {
                    val image = BitmapDrawable(resources, loadedImage)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        binding.activityLogoActionLogo.setBackgroundDrawable(image)
                    } else {
                        // Fits the bitmap into the view's current layout size and then resizes the
                        // view to that fitted size.
                        val params = binding.activityLogoActionLogo.layoutParams
                        var width = binding.activityLogoActionLogo.layoutParams.width.toDouble()
                        var height = binding.activityLogoActionLogo.layoutParams.height.toDouble()
                        val mWidth = java.lang.Double.parseDouble(loadedImage.width.toString())
                        val mHeight = java.lang.Double.parseDouble(loadedImage.height.toString())
                        val whRatio = mHeight / mWidth
                        val hwRatio = mWidth / mHeight

                        // Fit the logo inside the view bounds, keeping the image aspect ratio
                        if (mHeight < height && mWidth < width) {
                            // Example: a 150x50 image in a 200x100 view keeps its own 150x50 size.
                            width = mWidth
                            height = mHeight
                        } else if (mHeight < height && mWidth > width) {
                            // Example: a 400x50 image in a 200x100 view becomes 200 wide and 200 *
                            // 50/400 = 25 high.
                            height = width * whRatio
                        } else {
                            // Every other case is fitted by height: a 100x300 image in a 200x100
                            // view becomes 100 * 100/300 ≈ 33.3 wide and 100 high; an image
                            // matching the view's height also lands here.
                            width = height * hwRatio
                        }
                        val d = BitmapDrawable(resources, loadedImage)

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            binding.activityLogoActionLogo.setBackgroundDrawable(d)
                        } else {
                            binding.activityLogoActionLogo.background = d
                        }
                        // toInt truncates, so 33.3 becomes 33 pixels.
                        params.width = width.toInt()
                        params.height = height.toInt()
                        binding.activityLogoActionLogo.layoutParams = params
                    }
                }
            }

            override fun onLoadingCancelled(imageUri: String, view: View) {}
        })
    }

    /**
     * Each load builds a new CategoryAdapter with a base color derived from the first configured
     * color, which the recycler also uses, undimmed, as its background.
     */
    private fun setupCategoryRecycler(categories: ArrayList<CategoryAdapterItem>) {
        val baseColor = ColorManipulate.getBaseColor(ColorManager.getColor1(applicationContext))
        categoryAdapter = CategoryAdapter(categories, baseColor)
        with(binding.recyclerViewCategory) {
            setBackgroundColor(ColorManager.getColor1(applicationContext))
            adapter = categoryAdapter
            hasFixedSize()
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(activity)
            visible()
        }
    }
    /**
     * Maps a product's menuId to a category position; the scroll listener uses it to highlight the
     * category of the first visible product.
     */
    lateinit var categoryMap: HashMap<Int, Int>
    /**
     * Maps a category's menuId to the product position to scroll to; the category tap callback
     * uses it.
     */
    lateinit var productMap: HashMap<Int, Int>

    /**
     * Builds the product list together with its two-way link to the categories: scrolling products
     * selects a category, tapping a category scrolls the products.
     */
    private fun setupProductRecycler(products: ArrayList<ProductAdapterItem>) {
        val isTab = isTab()
        productAdapter = ProductAdapter(
            products,
            databaseAccess,
            activity,
            menuType,
            ImageLoader.getInstance(),
            isTab,
            getOpenOrderDialogListener()!!
        )

        val productLinearLayoutManager = CustomLinearLayoutManager(this)

        val scrollListener = CustomScrollListener(
            ImageLoader.getInstance(),
            object : CustomScrollCallback {
                override fun onScroll() {
                    // Only the first visible product decides which category is highlighted.
                    val firstVisisbleItem = productLinearLayoutManager.findFirstVisibleItemPosition()
                    val item = productAdapter?.getItem(firstVisisbleItem)
                    val categoryNumber: Int
                    if (item != null) {
                        val value = categoryMap[item.menuId]
                        // A product without a category entry maps to position 0.
                        categoryNumber = value ?: 0
                        // The first callback records the category and still selects it; later
                        // callbacks return early while it is unchanged. Example: scrolling within
                        // category 2 keeps returning, crossing into category 3 selects 3 once.
                        if (lastItem == null) {
                            lastItem = categoryNumber
                        } else if (lastItem == categoryNumber) {
                            return
                        } else {
                            lastItem = categoryNumber
                        }
                        selectItem(categoryAdapter!! ,categoryNumber)
                    }
                }
            }
        )

        with(binding.recyclerViewProduct) {
            adapter = productAdapter
            hasFixedSize()
            itemAnimator = DefaultItemAnimator()
            layoutManager = productLinearLayoutManager
            // A reload replaces the listener of the previous load, which reads its old layout manager.
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
            visible()
        }
        // The callback is set after both adapters exist so it uses this load's layout manager and
        // productMap.
        categoryAdapter?.callback = (object : CategoryAdapterCallback{
            override fun itemSelected(categoryAdapterItem: CategoryAdapterItem, position: Int) {
                selectItem(categoryAdapter!!, position)
                // Example: if productMap holds 12 for the tapped category, product 12 is scrolled
                // to the top with no offset; a missing entry scrolls to 0. lastItem is not changed
                // here; a later scroll callback updates it.
                val productInitPosition = productMap[categoryAdapterItem.menuId]
                productLinearLayoutManager.scrollToPositionWithOffset(productInitPosition?:0,0)
            }
        })
    }

    /**
     * Moves the highlight by swapping selectedPosition and refreshing only the old and new rows,
     * then scrolls the category recycler and the enclosing nested scroll view towards the new row.
     */
    internal fun selectItem(categoryAdapter: CategoryAdapter, newPosition: Int){
        val lastSelectedPosition = categoryAdapter.selectedPosition
        categoryAdapter.selectedPosition = newPosition
        categoryAdapter.notifyItemChanged(lastSelectedPosition)
        categoryAdapter.notifyItemChanged(newPosition)
        binding.recyclerViewCategory.scrollToPosition(newPosition)
        // getChildAt indexes the recycler's currently attached child views; when it returns null
        // the nested scroll view is left where it is.
        val viewAtPosition = binding.recyclerViewCategory.getChildAt(newPosition)
        if(viewAtPosition != null){
            // Posting defers the nested scroll until after the current work on the main thread;
            // the target is the row's y inside the recycler.
            binding.nsvCategories.post(Runnable {
                binding.nsvCategories.fling(0)
                binding.nsvCategories.smoothScrollTo(0, viewAtPosition.y.toInt())
            })
        }
    }

    /**
     * Reached only for the rotation menu; it shows the categories container, repaints it at 0.8 as
     * onCreate does, then sets title and description.
     */
    private fun setupTitleAndDescInfo() {
        with(binding) {
            llCategories.visibility = VISIBLE
            llCategories.setBackgroundColor(manipulateColor(ColorManager.getColor1(applicationContext), 0.8f))
        }

        setupMenuTitle()

        setupMenuDescription()
    }

    /**
     * From the rotation path only the art branch runs; the text branch serves any other menu type
     * that calls it.
     */
    private fun setupMenuTitle() {
        if (menuType != MENU_ROTATION) {
            showTitleText()
        } else {
            showTitleImage(Configs.getRotationsArt(databaseAccess))
        }
    }

    /**
     * Reads the "text_menu_rotation" setting; a read failure or an empty value falls back to the
     * rotation string resource.
     */
    private fun showTitleText() {
        binding.menuInfoTitle.visibility = VISIBLE
        var rotationTitle: String
        try {
            rotationTitle = databaseAccess.getSettingByType("text_menu_rotation").value
        } catch (e: Exception) {
            e.printStackTrace()
            rotationTitle = ""
        }
        if (rotationTitle.isNotEmpty()) {
            binding.menuInfoTitle.text = rotationTitle
        } else {
            binding.menuInfoTitle.text = resources.getString(R.string.rotation)
        }
    }

    /**
     * Only exceptions thrown while starting the Picasso request fall back to the text title; a
     * load that fails later leaves the art view visible.
     */
    private fun showTitleImage(pictureUrl: String?) {
        try {
            val target = binding.menuInfoArt
            Picasso.get().load(pictureUrl).into(target)
            binding.menuInfoArt.visibility = VISIBLE
        } catch (e: Exception) {
            binding.menuInfoArt.visibility = GONE
            showTitleText()
        }
    }

    /**
     * A null description leaves the description view with the visibility it already had.
     */
    private fun setupMenuDescription() {
        val description = descRotation
        if (description != null) {
            binding.menuInfoDescription.visibility = VISIBLE
            binding.menuInfoDescription.text = description
        }
    }

    /**
     * Scales each RGB channel by factor, rounding to nearest and capping at 255, and keeps alpha.
     * Example: green 101 with factor 0.8 gives 80.8, rounded to 81; a factor of 1.5 on 200 gives
     * 300, capped to 255.
     */
    private fun manipulateColor(color: Int, factor: Float): Int {
        val a = Color.alpha(color)
        val r = (Color.red(color) * factor).roundToInt()
        val g = (Color.green(color) * factor).roundToInt()
        val b = (Color.blue(color) * factor).roundToInt()
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255))
    }

    /**
     * Runs after each render, so rotation polling is managed again on every reload of the rotation
     * menu.
     */
    private fun verifyUpdateRotation() {
        if (menuType == MENU_ROTATION) {
            rotationPulling.managePulling()
        }
    }

    /**
     * Recomputed on every read: takes the active rotation when RotationsControl has one, otherwise
     * all rotations, then keeps only the last list element.
     */
    private val descRotation: String?
        get() {
            var announcements: MutableList<Rotations>
            var announcement: String? = null
            try {
                if (RotationsControl.getActiveRotationId() == null) {
                    announcements = databaseAccess.getRotations()
                } else {
                    announcements = databaseAccess.getRotation(RotationsControl.getActiveRotationId())
                }
                // Only the most recent rotation is kept
                if (announcements.size > 1) {
                    val rotations = announcements[announcements.size - 1]
                    announcements.clear()
                    announcements.add(rotations)
                }
                // When ListHelper.verify accepts the list, each available rotation overwrites the
                // result in the current language, so with one element left the result is its
                // description or stays null.
                if (ListHelper.verify(announcements)) {
                    announcement = null
                    for (m in announcements) {
                        val available: Boolean = m!!.isAvailable
                        if (available) {
                            announcement = m.getDescription(Language.lang)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any database or lookup error is printed, and the getter returns whatever was
                // found before it.
                e.printStackTrace()
            }
            // An empty description is treated as none, so setupMenuDescription does not show it.
            if (announcement == "") {
                announcement = null
            }
            return announcement
        }

    /**
     * fetchAndActivate fetches Remote Config values and activates them for later reads; its Task
     * result is not observed here.
     */
    private fun fetchRemoteConfigs() {
        Firebase.remoteConfig.fetchAndActivate()
    }
}
