/*
 * Builds the menu data for each menu type on a background dispatcher and stores it in a
 * process-wide cache keyed by the menu type's constant. A load either syncs the cached tree
 * forward from its last sync date, or builds the tree from scratch. Rotation menus, whose constant
 * is 4, are always built from scratch. The resulting tree gets visibility flags set bottom-up, is
 * flattened into category and product adapter lists with index maps, and is saved together with
 * the time loading began. Progress and status are reported through LiveData fields that callers
 * can swap in through the add methods.
 */
package com.pelvifen.features.menutest.loadinformation.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.dataStructure.tree.TreeNode
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.utils.DateUtils
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes
import com.pelvifen.features.menu.LoadEstablishmentMenuTypes
import com.pelvifen.features.menu.LoadRotations
import com.pelvifen.features.menu.UpdateEstablishmentMenuTypes
import com.pelvifen.features.menu.VerifyMenuType
import com.pelvifen.features.menu.cacheinformation.CacheManager
import com.pelvifen.features.menu.cacheinformation.CacheObject
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.pelvifen.features.menutest.loadinformation.CategoryItemFactory
import com.pelvifen.features.menutest.loadinformation.ProductItemFactory
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.model.Category
import com.pelvifen.features.menutest.loadinformation.model.Product
import com.pelvifen.features.menutest.loadinformation.model.Separator
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem

import java.util.Date
import java.util.Stack

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Created only through getInstance, so one DatabaseAccess is shared by every load in the process.
 */
class LoadMenuItemsRepository private constructor(private val databaseAccess: DatabaseAccess) {

    /**
     * Counts finished menu types. A full load goes from 0 to the number of MenuType values, while
     * a single-type load posts only 1.
     */
    internal var loadingProgress: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Starts with no value, then receives LOADING and then either LOADED or ERROR.
     */
    internal var loadingStatus: MutableLiveData<LoadMenuStatus> = MutableLiveData()

    /**
     * A load that throws posts ERROR in place of LOADED, instead of reaching the main thread's
     * uncaught-exception handler.
     */
    private val postErrorOnFailure =
        CoroutineExceptionHandler { _, _ -> loadingStatus.postValue(LoadMenuStatus.ERROR) }

    /**
     * The loads read this field at each post, so a replacement receives every later post and the
     * old LiveData receives nothing further.
     */
    fun addLoadingProgress(loadingProgress: MutableLiveData<Int>) {
        this.loadingProgress = loadingProgress
    }

    fun addLoadingStatus(loadingStatus: MutableLiveData<LoadMenuStatus>) {
        this.loadingStatus = loadingStatus
    }

    /**
     * Each MenuType is loaded in turn, in declaration order, on Dispatchers.Default. With three
     * values, progress posts 0, 1, 2 and 3, then LOADED. A throw in any type skips the remaining
     * types and LOADED, and the handler posts ERROR.
     */
    fun loadAllMenusInCache(context: Context, operationMode: Int) {
        CoroutineScope(Dispatchers.Main).launch(postErrorOnFailure) {
            withContext(Dispatchers.Default) {
                loadingStatus.postValue(LoadMenuStatus.LOADING)
                loadingProgress.postValue(0)
                // postValue is used because this runs off the main thread. Each increment is
                // posted only after that type's cache entry has been saved.
                MenuType.values().forEachIndexed { index, menuType ->
                    loadMenuItems(context, menuType, operationMode)
                    loadingProgress.postValue(index + 1)
                }
                loadingStatus.postValue(LoadMenuStatus.LOADED)
            }
        }
    }

    /**
     * LOADING is posted before switching dispatchers. Progress is not reset to 0 here and goes
     * straight to 1.
     */
    fun loadMenuInCacheByMenuType(context: Context, menuType: MenuType, operationMode: Int) {
        CoroutineScope(Dispatchers.Main).launch(postErrorOnFailure) {
            loadingStatus.postValue(LoadMenuStatus.LOADING)
            withContext(Dispatchers.Default) {
                loadMenuItems(context, menuType, operationMode)
                loadingProgress.postValue(1)
                loadingStatus.postValue(LoadMenuStatus.LOADED)
            }
        }
    }

    companion object{
        @Volatile private var instance:LoadMenuItemsRepository? = null
        fun getInstance(databaseAccess: DatabaseAccess):LoadMenuItemsRepository{
            return instance ?: synchronized(this){
                instance ?: LoadMenuItemsRepository(
                    databaseAccess
                ).also {
                    instance = it
                }
            }
        }
    }

    internal suspend fun loadMenuItems(context: Context , menuType: MenuType, operationMode: Int) {
        withContext(Dispatchers.Default) {
            // Taken before any reads, so the date saved for the next sync is not later than
            // anything this load read.
            val synchronizationStart = Date()
            val categoryFactory =
                CategoryItemFactory(databaseAccess, context, menuType)
            // The last argument is true for every operation mode except TABLE and TAB.
            val productFactory =
                ProductItemFactory(
                    databaseAccess,
                    context,
                    menuType,
                    isNotTableOrTab(operationMode)
                )

            lateinit var menuItems: Pair<HashMap<Int, TreeNode>, TreeNode>
            // Rotation menus (type 4) are always reloaded instead of synced from the cache
            if (hasCachedItemsForThatMenu(menuType) && menuType.constantMenuType != 4) {
                // The stored sync date is passed as a string with microsecond precision, e.g.
                // "2000-01-01 12:00:00.000000".
                CacheManager.getCache(menuType.constantMenuType)
                    ?.lastCacheSynchronizationDate?.let {
                        menuItems = getUpdatedMenuItems(
                            menuType,
                            categoryFactory,
                            productFactory,
                            DateUtils.dateToString("yyyy-MM-dd HH:mm:ss.SSSSSS", it)
                        )
                    }
            } else {
                menuItems = loadMenuItemsByType(menuType, categoryFactory, productFactory)
            }

            // The flags are set on the same tree that is then cached, so a later sync starts from
            // a tree that already carries them.
            adjustVisibilityOfItems(menuItems.second)

            val menuItemsToPopulateRecyclerView = convertMenuTreeToLists(menuItems.second)

            saveDataInCacheByMenuType(
                menuType.constantMenuType,
                menuItems,
                menuItemsToPopulateRecyclerView.first,
                menuItemsToPopulateRecyclerView.second,
                menuItemsToPopulateRecyclerView.third,
                synchronizationStart
            )
        }

    }

    private fun isNotTableOrTab(operationMode: Int) =
        operationMode != SetupMode.TABLE.value && operationMode != SetupMode.TAB.value

    private fun hasCachedItemsForThatMenu(menuType: MenuType) =
        CacheManager.isCached(menuType.constantMenuType)

    /**
     * Replaces the whole entry for this menu type, so the tree, lists, maps and date always come
     * from the same load.
     */
    private fun saveDataInCacheByMenuType(
        menuType: Int,
        menuItemsCached: Pair<HashMap<Int, TreeNode>, TreeNode>,
        menuItemsToPopulateRecyclerView: Pair<ArrayList<CategoryAdapterItem>, ArrayList<ProductAdapterItem>>,
        categoryMap: HashMap<Int, Int>,
        productMap: HashMap<Int, Int>,
        synchronizationStart: Date
    ) {
        val cacheObject = CacheObject()
        cacheObject.menuItemsCached = menuItemsCached
        cacheObject.menuItemsConvertedToList = menuItemsToPopulateRecyclerView
        cacheObject.categoryMap = categoryMap
        cacheObject.productMap = productMap
        // The time loading started is the date passed to sync on the next load of this menu type.
        cacheObject.lastCacheSynchronizationDate = synchronizationStart
        CacheManager.addCache(menuType, cacheObject)
    }

    private fun getUpdatedMenuItems(
        menuType: MenuType,
        categoryItemFactory: CategoryItemFactory,
        productItemFactory: ProductItemFactory,
        lastCacheSynchronizationDate: String
    ): Pair<HashMap<Int, TreeNode>, TreeNode> {

        // If the entry is gone by now, a fresh CacheObject stands in, and sync runs on that
        // object's default tree.
        val menuTypeCached = CacheManager.getCache(menuType.constantMenuType) ?: CacheObject()
        return UpdateEstablishmentMenuTypes(
            databaseAccess,
            menuType,
            categoryItemFactory,
            productItemFactory,
            menuTypeCached.menuItemsCached
        ).sync(lastCacheSynchronizationDate)
    }

    private fun loadMenuItemsByType(
        menuType: MenuType,
        categoryItemFactory: CategoryItemFactory,
        productItemFactory: ProductItemFactory
    ): Pair<HashMap<Int, TreeNode>, TreeNode> {
        // Constant 4 selects rotations. Every other type goes through the generic
        // establishment-menu loader.
        return if (menuType.constantMenuType == 4) {
            getRotationMenuItems(
                categoryItemFactory,
                productItemFactory,
                Configs.hasDrinksAndDessertsOnRotations(databaseAccess)
            )
        } else {
            LoadEstablishmentMenuTypes(
                databaseAccess,
                menuType,
                categoryItemFactory,
                productItemFactory
            ).load()
        }
    }

    private fun getRotationMenuItems(
        categoryItemFactory: CategoryItemFactory,
        productItemFactory: ProductItemFactory,
        hasDrinksAndDessertsOnRotation: Boolean
    ): Pair<HashMap<Int, TreeNode>, TreeNode> {
        // The rotation result is the base, and beer menus are merged into it in place.
        val menuItems: Pair<HashMap<Int, TreeNode>, TreeNode> =
            LoadRotations(databaseAccess, categoryItemFactory, productItemFactory).load()
        if (hasDrinksAndDessertsOnRotation) {
            // The NORMAL menu types are filtered by isBeerMenuId, so only menu types with those
            // ids are loaded.
            val beerMenu = LoadEstablishmentMenuTypes(
                databaseAccess,
                MenuType.NORMAL,
                categoryItemFactory,
                productItemFactory,
                object : VerifyMenuType {
                    override fun verify(emt: EstablishmentMenuTypes): Boolean {
                        return isBeerMenuId(emt.menuType.id)
                    }
                }
            ).load()
            // Ids map entries are merged in, and a beer entry overwrites any rotation entry with
            // the same key.
            menuItems.first.putAll(beerMenu.first)
            // Each top-level child of the beer tree is appended under the rotation root.
            beerMenu.second.children.forEach {
                menuItems.second.add(it, false)
            }
        }
        return menuItems
    }

    /**
     * True only for ids 3, 4, 5, 6, 8 and 9. For example, 7 and null both give false.
     */
    private fun isBeerMenuId(id: Int?): Boolean {
        return id != null && id == 3 ||
                id != null && id == 4 ||
                id != null && id == 5 ||
                id != null && id == 6 ||
                id != null && id == 8 ||
                id != null && id == 9
    }

    private fun adjustVisibilityOfItems(node: TreeNode) {
        val stack: Stack<TreeNode> = Stack<TreeNode>()
        // Collects every Separator and Category node. Products are not collected, so they keep
        // whatever flag the loaders gave them.
        node.foreachDepthFirst(true) {
            if (it.value is Separator || it.value is Category)
                stack.add(it)
        }
        // Popping reverses the collection order. When the traversal visits a parent before its
        // children, each Category is decided before the Separator above it reads that Category's
        // flag.
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            when (val entity = node.value) {
                is Separator -> {
                    // A separator is visible only when it is available and at least one child
                    // Category is both available and visible. Any child that is not a Category
                    // makes the cast throw.
                    node.isVisitable = (
                        entity.isAvailable == true && node.children.isNotEmpty()
                                && node.children.any { ((it.value as Category).isAvailable == true && it.isVisitable) }
                    )
                }
                is Category -> {
                    // Each product child counts only if its menuMeal is available and its node is
                    // visitable. A category whose products are all unavailable becomes hidden.
                    node.isVisitable = (
                        entity.isAvailable == true && node.children.isNotEmpty()
                                && node.children.any { ((it.value as Product).productItem.menuMeal!!.isAvailable && it.isVisitable) }
                    )
                }
            }
        }
    }

    /**
     * Flattens the tree in traversal order. The product list interleaves each category's header
     * with its products, and the maps link a menuId to its index. For example, separator S,
     * category A with products p1 and p2, then category B gives categories [S, A, B] with A→1 and
     * B→2. It also gives products [A header, p1, p2, B header] with A→0 and B→3.
     */
    private fun convertMenuTreeToLists(node: TreeNode): Triple<Pair<ArrayList<CategoryAdapterItem>, ArrayList<ProductAdapterItem>>, HashMap<Int, Int>, HashMap<Int, Int>> {
        val listCategories = ArrayList<CategoryAdapterItem>()
        val listProducts = ArrayList<ProductAdapterItem>()
        val categoryMap = HashMap<Int, Int>()
        val productMap = HashMap<Int, Int>()
        // Carried from the last Category seen to the Products after it. Products before any
        // category are checked only against their own meal.
        var categoryIsAvailable = true
        node.foreachDepthFirst(false) {
            when (val entity = it.value) {
                is Separator -> {
                    // Separators are listed but get no map entry.
                    if (entity.isAvailable) {
                        listCategories.add(entity.separatorItem)
                    }
                }
                is Category -> {
                    categoryIsAvailable = entity.isAvailable
                    if (entity.isAvailable) {
                        listCategories.add(entity.categoryItem)
                        // Both maps are keyed by menuId, so two categories with the same menuId
                        // keep only the later index.
                        categoryMap[entity.categoryItem.menuId!!] =
                            listCategories.indexOf(entity.categoryItem)
                        listProducts.add(entity.headerItem)
                        productMap[entity.headerItem.menuId!!] =
                            listProducts.indexOf(entity.headerItem)
                    }
                }
                is Product -> {
                    // Products of an unavailable category are dropped even when the product itself
                    // is available.
                    if (categoryIsAvailable && entity.productItem.menuMeal!!.isAvailable) {
                        listProducts.add(entity.productItem)
                    }
                }
            }
        }
        return Triple<Pair<ArrayList<CategoryAdapterItem>, ArrayList<ProductAdapterItem>>, HashMap<Int, Int>, HashMap<Int, Int>>(
            Pair<ArrayList<CategoryAdapterItem>, ArrayList<ProductAdapterItem>>(
                listCategories,
                listProducts
            ),
            categoryMap,
            productMap
        )
    }

}
