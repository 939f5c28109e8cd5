/*
 * Brings a cached menu tree for one menu type up to date with the database. The cache is a map
 * from id to TreeNode plus a tree with three levels: separators from EstablishmentMenuTypes sit
 * under map entry 0, categories from EstablishmentMenuTypeMenus sit under a separator, and
 * products from MenuMeals sit under their category. sync first drops cached items whose rows are
 * reported for deletion, then inserts or updates rows changed since the given date. Each phase
 * handles separators, then categories, then products, so a parent can already be in the map when
 * its children are attached. The map and tree are changed in place, and the same Pair is returned.
 */
package com.pelvifen.features.menu

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.controls.Language
import com.pelvifen.core.dataStructure.tree.TreeNode
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.MenuTypes
import com.pelvifen.lanlelor.domain.Menus
import com.pelvifen.features.menutest.loadinformation.CategoryItemFactory
import com.pelvifen.features.menutest.loadinformation.ProductItemFactory
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.model.Category
import com.pelvifen.features.menutest.loadinformation.model.Product
import com.pelvifen.features.menutest.loadinformation.model.Separator
import com.j256.ormlite.misc.TransactionManager

/**
 * menuItems is the shared cache, and its first map holds separator, category and meal ids alike.
 * menuType supplies the database menu type that every query here filters on.
 */
class UpdateEstablishmentMenuTypes(
    private val databaseAccess: DatabaseAccess,
    private val menuType:  MenuType,
    private val categoryItemFactory: CategoryItemFactory,
    private val productItemFactory: ProductItemFactory,
    private val menuItems: Pair<HashMap<Int, TreeNode>, TreeNode>
) {

    /**
     * lastCacheSynchronizationDate is passed unchanged to the three queries for changed rows. The
     * caller gets back the constructor's Pair, now mutated.
     */
    fun sync(lastCacheSynchronizationDate: String): Pair<HashMap<Int, TreeNode>, TreeNode>{
        deleteMenuItems()
        updateMenuItems(lastCacheSynchronizationDate)

        return menuItems
    }

    private fun deleteMenuItems(){
        // Removing a node also removes its cached subtree, so a category or meal dropped with its
        // separator no longer matches in the later passes.
        deleteEstablishmentMenuTypes()
        deleteEstablishmentMenuTypeMenus()
        deleteMenuMeals()
    }

    private fun deleteEstablishmentMenuTypes(){
        var establishmentMenuTypesToDelete: List<EstablishmentMenuTypes>? = null
        // The lambda returns null because callInTransaction needs a return value, which is ignored
        // here. The result is carried out through the captured var instead.
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            establishmentMenuTypesToDelete = databaseAccess.getEstablishmentMenuTypesToDelete(menuType.databaseMenuType)
            null
        }

        // A row is acted on only if its menuType is non-null and its id is cached. The cache entry
        // is removed first, then the row is deleted outside the transaction. Rows with uncached
        // ids stay in the database.
        establishmentMenuTypesToDelete?.forEach { establishmentMenuType ->
            establishmentMenuType.menuType?.let{ menuType ->
                if(menuItems.first.containsKey(menuType.id)){
                    removeEstablishmentMenuTypesFromCache(menuType)
                    databaseAccess.deleteEstablishmentMenuTypes(establishmentMenuType.id)
                }
            }
        }
    }

    private fun removeEstablishmentMenuTypesFromCache(menuType: MenuTypes){
        removeNode(menuType.id)
    }

    private fun deleteEstablishmentMenuTypeMenus(){
        var establishmentMenuTypeMenusToDelete: List<EstablishmentMenuTypeMenus>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            establishmentMenuTypeMenusToDelete = databaseAccess.getEstablishmentMenuTypeMenusToDelete(menuType.databaseMenuType)
            null
        }

        // Same pattern as the separator pass, matched by the linked menu's id.
        establishmentMenuTypeMenusToDelete?.forEach { establishmentMenuTypeMenu ->
            establishmentMenuTypeMenu.menu?.let { menu ->
                if(menuItems.first.containsKey(menu.id)){
                    removeEstablishmentMenuTypeMenusFromCache(menu)
                    databaseAccess.deleteEstablishmentMenuTypeMenus(establishmentMenuTypeMenu.id)
                }
            }
        }
    }

    private fun deleteMenuMeals(){
        var menuMealsToDelete: List<MenuMeals>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            menuMealsToDelete = databaseAccess.getMenuMealsToDelete(menuType.databaseMenuType)
            null
        }

        menuMealsToDelete?.forEach { menuMeals ->
            if(menuItems.first.containsKey(menuMeals.meal.id)){
                removeMenuMealsFromCache(menuMeals)
                databaseAccess.deleteMenuMeals(menuMeals.id)
            }
        }
    }

    private fun removeEstablishmentMenuTypeMenusFromCache(menu: Menus){
        removeNode(menu.id)
    }

    private fun removeMenuMealsFromCache(menuMeals: MenuMeals){
        removeNode(menuMeals.meal.id)
    }

    /**
     * Detaches the node and drops it and its subtree from the map. An emptied parent is removed
     * the same way, but the walk stops at a top-level separator (parentId 0). For example,
     * removing the last product of a category removes that category but never its separator.
     */
    private fun removeNode(id: Int) {
        // For an id that is not in the map, node is null, so the parent lookup misses and only the
        // map removal runs.
        val node = menuItems.first[id]
        val parentNode = menuItems.first[node?.parentId]

        parentNode?.removeById(id)
        removeDescendants(node)
        menuItems.first.remove(id)

        if (parentNode != null && parentNode.parentId == 0) {
            return
        }

        // Parents left without children are removed as well, up to the top-level separators
        if (parentNode != null && parentNode.children?.isEmpty() == true) {
            // node cannot be null here, because parentNode was found through node's parentId.
            removeNode(node?.parentId!!)
        }
    }

    private fun removeDescendants(node: TreeNode?) {
        // Walks the node's own subtree: separator, category and meal ids share the map, so a
        // parentId match could hit nodes of another level.
        node?.children?.forEach { child ->
            removeDescendants(child)
            // Cleared bottom-up: the recursive call drops the grandchildren first, then the
            // child's own entry is removed from the map by value.
            menuItems.first.values.remove(child)
        }
    }

    private fun updateMenuItems(lastCacheSynchronizationDate: String){
        processUpdatesToEstablishmentMenuTypes(lastCacheSynchronizationDate)
        processUpdatesToEstablishmentMenuTypeMenus(lastCacheSynchronizationDate)
        processUpdatesToMenuMeals(lastCacheSynchronizationDate)
    }

    private fun processUpdatesToEstablishmentMenuTypes(lastCacheSynchronizationDate: String){
        var establishmentMenuTypesToUpdate: List<EstablishmentMenuTypes>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            establishmentMenuTypesToUpdate = databaseAccess.getEstablishmentMenuTypesUpdatedSinceDate(menuType.databaseMenuType, lastCacheSynchronizationDate)
            null
        }

        // An id that is already cached gets its value replaced; otherwise a new separator node is
        // created.
        establishmentMenuTypesToUpdate?.forEach { establishmentMenuTypes ->
            establishmentMenuTypes.menuType?.let{
                if(menuItems.first.containsKey(establishmentMenuTypes.menuType.id)){
                    updateEstablishmentMenuTypes(establishmentMenuTypes)
                } else {
                    insertEstablishmentMenuTypes(establishmentMenuTypes)
                }
            }
        }
    }

    private fun updateEstablishmentMenuTypes(establishmentMenuTypes: EstablishmentMenuTypes){
        val node = menuItems.first[establishmentMenuTypes.menuType.id]
        // Only the value is replaced, so the node keeps its children and its parentId.
        node?.value = Separator(
            id = establishmentMenuTypes.menuType.id,
            order = establishmentMenuTypes.order.toInt(),
            separatorItem = categoryItemFactory.createSeparator(establishmentMenuTypes.menuType.id)
        )
        // Separators are children of map entry 0, so that node's children are re-sorted after the
        // order may have changed.
        menuItems.first[0]?.sortChildren()
    }

    private fun insertEstablishmentMenuTypes(establishmentMenuTypes: EstablishmentMenuTypes){
        val separator = Separator(
            id = establishmentMenuTypes.menuType.id,
            order = establishmentMenuTypes.order.toInt(),
            separatorItem = categoryItemFactory.createSeparator(establishmentMenuTypes.menuType.id)
        )

        // parentId 0 marks a top-level separator, which removeNode checks to stop climbing.
        val node = TreeNode(parentId = 0, value = separator)
        menuItems.first[establishmentMenuTypes.menuType.id] = node
        // If the map has no entry 0, the node is stored in the map but not attached to the tree.
        menuItems.first[0]?.add(node)
    }

    private fun processUpdatesToEstablishmentMenuTypeMenus(lastCacheSynchronizationDate: String){
        var establishmentMenuTypeMenusToUpdate: List<EstablishmentMenuTypeMenus>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            establishmentMenuTypeMenusToUpdate = databaseAccess.getEstablishmentMenuTypeMenusUpdatedSinceDate(menuType.databaseMenuType, lastCacheSynchronizationDate)
            null
        }

        establishmentMenuTypeMenusToUpdate?.forEach { establishmentMenuTypeMenu ->
            val establishmentMenuTypeMenus = establishmentMenuTypeMenu.menu.establishmentMenuTypeMenu
            for (i in 0 until establishmentMenuTypeMenus.size) {
                if(menuItems.first.containsKey(establishmentMenuTypeMenus[i].menu.id)){
                    updateEstablishmentMenuTypeMenus(establishmentMenuTypeMenu = establishmentMenuTypeMenus[i])
                } else {
                    insertEstablishmentMenuTypeMenus(establishmentMenuTypeMenu = establishmentMenuTypeMenus[i])
                }
            }
        }
    }

    private fun updateEstablishmentMenuTypeMenus(establishmentMenuTypeMenu: EstablishmentMenuTypeMenus){
        val node = menuItems.first[establishmentMenuTypeMenu.menu.id]
        node?.value = Category(
            id = establishmentMenuTypeMenu.menu.id,
            order = establishmentMenuTypeMenu.order.toInt(),
            categoryItem = categoryItemFactory.createCategory(
                categoryName = establishmentMenuTypeMenu.menu.getName(Language.lang),
                menuId = establishmentMenuTypeMenu.menu.id
            ),
            headerItem = productItemFactory.createHeader(
                menu = establishmentMenuTypeMenu.menu,
                menuId = establishmentMenuTypeMenu.menu.id
            ),
            isAvailable = establishmentMenuTypeMenu.isAvailable
        )
        // The category keeps its old parentId, so only that parent's children are re-sorted. The
        // !! holds because the id was found in the map just before.
        menuItems.first[node?.parentId!!]?.sortChildren()
    }

    private fun insertEstablishmentMenuTypeMenus(establishmentMenuTypeMenu: EstablishmentMenuTypeMenus){
        val category = Category(
            id = establishmentMenuTypeMenu.menu.id,
            order = establishmentMenuTypeMenu.order.toInt(),
            categoryItem = categoryItemFactory.createCategory(
                categoryName = establishmentMenuTypeMenu.menu.getName(Language.lang),
                menuId = establishmentMenuTypeMenu.menu.id
            ),
            headerItem = productItemFactory.createHeader(
                menu = establishmentMenuTypeMenu.menu,
                menuId = establishmentMenuTypeMenu.menu.id
            ),
            isAvailable = establishmentMenuTypeMenu.isAvailable
        )
        // The parent separator id comes from a database lookup. Separators are processed first, so
        // a separator added in this sync is already in the map when its category is attached.
        val node = TreeNode(parentId = databaseAccess.getParentIdToMenu(establishmentMenuTypeMenu.menu.id), value = category)
        menuItems.first[establishmentMenuTypeMenu.menu.id] = node
        menuItems.first[node.parentId]?.add(node)
    }

    private fun processUpdatesToMenuMeals(lastCacheSynchronizationDate: String){
        var menuMealsToUpdate: List<MenuMeals>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            menuMealsToUpdate = databaseAccess.getMenuMealsUpdatedSinceDate(menuType.databaseMenuType, lastCacheSynchronizationDate)
            null
        }

        menuMealsToUpdate?.forEach { menuMeal ->
            val menuMeals = menuMeal.meal.menuMeals
            // Availability comes from the database filter over all of the meal's links, and the
            // check below compares meal ids only.
            val filteredMenuMeals = databaseAccess.filterAvailableMenuMeals(menuMeals)
            for (i in 0 until menuMeals.size) {
                val isAvailable = filteredMenuMeals?.any { it.meal.id == menuMeals[i].meal.id } ?: false
                // Products are keyed by meal id, so a meal has at most one cached node. If that
                // node sits under this link's menu it is updated; otherwise it is removed, which
                // may also remove an emptied category, and inserted under this menu. Example: meal
                // 7 is linked to menus 3 and 4 and cached under 3; at i=0 it is updated under 3,
                // at i=1 it moves to 4, so it ends under the last link.
                if (menuItems.first.containsKey(menuMeals[i].meal.id)) {
                    val node = menuItems.first[menuMeals[i].meal.id]
                    if (node?.parentId == menuMeals[i].menu.id) {
                        updateMenuMeals(menuMeals = menuMeals[i], product = node, isAvailable)
                    } else {
                        removeMenuMealsFromCache(menuMeals[i])
                        insertMenuMeals(menuMeals[i], isAvailable)
                    }
                } else {
                    insertMenuMeals(menuMeals[i], isAvailable)
                }
            }
        }


    }

    private fun updateMenuMeals(menuMeals: MenuMeals, product: TreeNode?, isAvailable: Boolean){
        // Product.isAvailable comes from the link row, while the node's isVisitable comes from the
        // filtered availability, so the two flags can differ.
        product?.value = Product(
            id = menuMeals.meal.id,
            order = menuMeals.order.toInt(),
            productItem = productItemFactory.createProduct(
                menuMeal = menuMeals,
                categoryIndex = menuMeals.menu.id
            ),
            isAvailable = menuMeals.isAvailable
        )
        product?.isVisitable = isAvailable
        // Only the current parent is re-sorted; moves between categories are handled by the caller
        // through removal and insertion.
        menuItems.first[product?.parentId!!]?.sortChildren()
    }

    private fun insertMenuMeals(menuMeals: MenuMeals, isAvailable: Boolean){
        val product = Product(
            id = menuMeals.meal.id,
            order = menuMeals.order.toInt(),
            productItem = productItemFactory.createProduct(
                menuMeal = menuMeals,
                categoryIndex = menuMeals.menu.id
            ),
            isAvailable = menuMeals.isAvailable
        )
        // If the category menuMeals.menu.id is not cached, the node goes into the map but is
        // attached to no parent.
        val node = TreeNode(parentId = menuMeals.menu.id, value = product, isVisitable = isAvailable)
        menuItems.first[menuMeals.meal.id] = node
        menuItems.first[menuMeals.menu.id]?.add(node)
    }
}
