/*
 * Public mutable holder for the menu data cached under one key in CacheManager: menus, menu types,
 * dishes, categories, rotations and lookup maps, plus tree and list forms of the menu items.
 * Callers read and write the fields directly. Only the two section lists start non-null and empty;
 * every other reference starts null.
 */
package com.pelvifen.features.menu.cacheinformation;

import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.dataStructure.tree.TreeNode;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Menus;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem;
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public class CacheObject {
    public List<Menus> menus;
    public List<EstablishmentMenuTypes> emt;
    public ArrayList<Integer> sections = new ArrayList<>();
    public ArrayList<Integer> menuTypeSections = new ArrayList<>();
    public List<MenuMeals> dishes;
    public HashMap<Integer, Integer> productMap;
    public HashMap<Integer, Integer> categoryMap;
    public List<EstablishmentMenuTypeMenus> mtm;
    public List<CategoryInfo> categories;
    public String rotationDescription;
    public List<Rotations> rotations;
    public boolean hasMostOrdered = false;
    public Date lastCacheSynchronizationDate;

    /**
     * First holds a map from integer keys to TreeNode, second a single TreeNode.
     */
    public Pair<HashMap<Integer, TreeNode>, TreeNode> menuItemsCached;
    /**
     * First holds the category adapter items, second the product adapter items.
     */
    public Pair<ArrayList<CategoryAdapterItem>, ArrayList<ProductAdapterItem>> menuItemsConvertedToList;

    public CacheObject() {
        categories = null;
    }
}
