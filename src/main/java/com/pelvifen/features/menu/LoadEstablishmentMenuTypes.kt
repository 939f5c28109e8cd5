/*
 * Builds a three-level tree for one menu type from the database. The root sits at the top, and
 * under it goes one separator for each accepted establishment menu type that has at least one
 * meal. Each separator holds category nodes for its menus, and each category holds product nodes
 * for that menu's meals. load reads the establishment menu types in a transaction, then
 * loadEstablishmentMenuType fills the root and a flat id-to-node map, both kept in fields and
 * returned together. An optional VerifyMenuType decides which establishment menu types are loaded,
 * and the two factories build each node's adapter items.
 */
package com.pelvifen.features.menu

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.controls.Language
import com.pelvifen.core.dataStructure.tree.TreeNode
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes
import com.pelvifen.features.menutest.loadinformation.CategoryItemFactory
import com.pelvifen.features.menutest.loadinformation.ProductItemFactory
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.model.Category
import com.pelvifen.features.menutest.loadinformation.model.Product
import com.pelvifen.features.menutest.loadinformation.model.Separator
import com.j256.ormlite.misc.TransactionManager

class LoadEstablishmentMenuTypes(
    private val databaseAccess: DatabaseAccess,
    private val menuType: MenuType,
    private val categoryItemFactory: CategoryItemFactory,
    private val productItemFactory: ProductItemFactory,
    private val verifyMenuType: VerifyMenuType? = null
) {

    /**
     * Holds all levels in one map keyed by raw ids: 0 for the root, menu-type id for separators,
     * menu id for categories and meal id for products. A later put with an equal id replaces the
     * earlier node.
     */
    private val menuItemsMapping: HashMap<Int, TreeNode> = HashMap<Int, TreeNode>()
    private val menuItems = TreeNode(0,  menuType.constantMenuType)

    fun load(): Pair<HashMap<Int, TreeNode>, TreeNode> {

        //Separation mapping need to group items and handle with on item addition on listener
        //Products items -> productId, node
        //Category items -> categoryId, node
        //Separators items -> MenuType, node
        val root = menuItems
        menuItemsMapping.put(0, root)
        var establishmentMenuTypesList: List<EstablishmentMenuTypes>? = null
        //Retrieve all menu items that can be used
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            establishmentMenuTypesList = databaseAccess.getEstablishmentMenuTypesByType(menuType.databaseMenuType)
            // The lambda returns null only because callInTransaction needs a result; the list
            // leaves through the captured var.
            null
        }

        // A null query result leaves only the root in the tree and in the map.
        establishmentMenuTypesList?.forEach {
            loadEstablishmentMenuType(it)
        }

        return Pair(menuItemsMapping, menuItems)
    }


    private fun loadEstablishmentMenuType(establishmentMenuType: EstablishmentMenuTypes) {
        // Types the verifier rejects add nothing, not even a separator.
        if(!verifyMenuType(establishmentMenuType)) return
        val establishmentMenuTypeMenus = establishmentMenuType.establishmentMenuTypeMenus
        if (establishmentMenuTypeMenus != null && establishmentMenuTypeMenus.isNotEmpty()) {
            // Sorts the entity's own list in place by order, so categories are attached under the
            // separator in that order.
            establishmentMenuTypeMenus.sortBy { it.order }

            lateinit var separator: TreeNode
            lateinit var category: TreeNode

            // The separator is made on the first meal found, so a type whose menus have no meals
            // gets no separator; the flag ensures separator is assigned before category nodes use
            // it.
            var updateSeparator = true

            // Example: type 3 with menus 10 (meals 100, 101) and 11 (no meals) maps 3 to the
            // separator, 10 to a category holding 100 and 101, and skips 11.
            establishmentMenuTypeMenus.forEach { ettmm ->
                ettmm.menu?.let { menu ->
                    var updateCategory = true

                    //menuMeals menu should be ordered
                    databaseAccess.getMenuMeals(menu.id)?.forEach { menuMeal ->

                        if (updateSeparator) {
                            val separatorData = Separator(
                                establishmentMenuType.menuType.id,
                                establishmentMenuType.order.toInt(),
                                categoryItemFactory.createSeparator(establishmentMenuType.menuType.id),
                                establishmentMenuType.available
                            )
                            separator = TreeNode(0, separatorData)
                            menuItemsMapping.put(establishmentMenuType.menuType.id, separator)
                            menuItems.add(separator)
                            updateSeparator = false
                        }

                        // updateCategory is reset for each menu, so every menu with meals gets
                        // exactly one category node, created on its first meal.
                        if (updateCategory) {
                            val categoryData = Category(
                                ettmm.menu.id,
                                ettmm.order.toInt(),
                                categoryItemFactory.createCategory(
                                    ettmm.menu.getName(
                                        Language.lang
                                    ), ettmm.menu.id
                                ),
                                productItemFactory.createHeader(ettmm.menu, ettmm.menu.id),
                                ettmm.isAvailable
                            )
                            category = TreeNode(
                                establishmentMenuType.menuType.id,
                                categoryData
                            )
                            menuItemsMapping.put(ettmm.menu.id, category)
                            separator.add(category)
                            updateCategory = false
                        }

                        val product = Product(
                            menuMeal.meal.id,
                            menuMeal.order.toInt(),
                            productItemFactory.createProduct(menuMeal, menuMeal.menu.id),
                            menuMeal.isAvailable
                        )
                        val productTreeNode = TreeNode(ettmm.menu.id, product)
                        menuItemsMapping.put(menuMeal.meal.id, productTreeNode)
                        // The product node hangs under the category of the menu currently being
                        // walked.
                        category.add(productTreeNode)
                    }
                }
            }
        }
    }

    /**
     * With no verifier supplied, every establishment menu type is accepted.
     */
    private fun verifyMenuType(establishmentMenuType: EstablishmentMenuTypes) = verifyMenuType?.verify(establishmentMenuType) ?: true
}
