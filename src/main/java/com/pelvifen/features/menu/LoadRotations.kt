/*
 * Builds a two-level tree for the rotation menu type: category nodes for available menus sit
 * directly under the root, each holding product nodes for its meals. load reads the rotations in a
 * transaction, limited to the active one when RotationsControl reports an id. It then passes the
 * last of them to loadRotation, which fills the same root and id-to-node map kept in fields.
 * Unlike LoadEstablishmentMenuTypes, there is no separator level.
 */
package com.pelvifen.features.menu

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.controls.Language
import com.pelvifen.core.dataStructure.tree.TreeNode
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.lanlelor.domain.Rotations
import com.pelvifen.features.menutest.loadinformation.CategoryItemFactory
import com.pelvifen.features.menutest.loadinformation.ProductItemFactory
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.model.Category
import com.pelvifen.features.menutest.loadinformation.model.Product
import com.j256.ormlite.misc.TransactionManager

class LoadRotations(
    private val databaseAccess: DatabaseAccess,
    private val categoryItemFactory: CategoryItemFactory,
    private val productItemFactory: ProductItemFactory
) {

    /**
     * Keys are 0 for the root, menu id for categories and meal id for products, all in one map.
     */
    private val menuItemsMapping: HashMap<Int, TreeNode> = HashMap<Int, TreeNode>()
    private val menuItems = TreeNode(0,  MenuType.ROTATION.constantMenuType)

    fun load(): Pair<HashMap<Int, TreeNode>, TreeNode> {

        //Separation mapping need to group items and handle with on item addition on listener
        //Products items -> productId, node
        //Category items -> categoryId, node
        val root = menuItems
        menuItemsMapping.put(0, root)

        var rotations: List<Rotations>? = null
        TransactionManager.callInTransaction(databaseAccess.connectionSource) {
            // With no active rotation id, all rotations are read; otherwise getRotation gives a
            // list for that id.
            rotations = if (RotationsControl.getActiveRotationId() == null) {
                databaseAccess.rotations
            } else {
                databaseAccess.getRotation(RotationsControl.getActiveRotationId())
            }
            null
        }

        // Only the last rotation is loaded
        if (rotations != null && rotations!!.isNotEmpty()) {
            loadRotation(rotations!!.last())
        }

        return Pair(menuItemsMapping, menuItems)
    }

    private fun loadRotation(rotation: Rotations) {
        // An unavailable rotation leaves only the root in the result.
        if (rotation.isAvailable) {
            lateinit var category: TreeNode
            val rotationMenus = rotation.rotationMenus
            // sortedWith works on a sorted copy, so the entity's list keeps its order.
            rotationMenus.sortedWith(compareBy { it.order }).forEach { rotationMenu ->
                if (rotationMenu.isAvailable) {
                    // A rotation menu is skipped if it is unavailable, has null menus, or its
                    // menus are unavailable.
                    rotationMenu.menus?.let { menus ->
                        if (menus.isAvailable) {
                            var menuMeals: List<MenuMeals>? = null
                            try {
                                // Each menu's meals are read in their own transaction; a failure
                                // is printed and rethrown, so load ends with that exception.
                                TransactionManager.callInTransaction(databaseAccess.connectionSource) {
                                    menuMeals = databaseAccess.getMenuMeals(menus.id)
                                    null
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                throw ex
                            }
                            // The category is made on the first meal, so a menu without meals adds
                            // no node; updateCategory resets for each menu.
                            var updateCategory = true
                            menuMeals?.forEach { menuMeal ->
                                if (updateCategory) {
                                    // The category's availability comes from the rotation menu,
                                    // which is known to be available at this point.
                                    val categoryData = Category(
                                        menus.id,
                                        menus.order,
                                        categoryItemFactory.createCategory(menus.getName(Language.lang), menus.id),
                                        productItemFactory.createHeader(menus, menus.id),
                                        rotationMenu.isAvailable
                                    )
                                    // Categories attach straight to the root, in the sorted
                                    // rotation-menu order.
                                    category = TreeNode(0, categoryData)
                                    menuItemsMapping.put(menus.id, category)
                                    menuItems.add(category)
                                    updateCategory = false
                                }

                                val product = Product(
                                    menuMeal.meal.id,
                                    menuMeal.order.toInt(),
                                    productItemFactory.createProduct(menuMeal, menuMeal.menu.id),
                                    menuMeal.isAvailable
                                )
                                val productTreeNode = TreeNode(menuMeal.menu.id, product)
                                menuItemsMapping.put(menuMeal.meal.id, productTreeNode)
                                category.add(productTreeNode)
                            }
                        }
                    }
                }
            }
        }
    }
}
