package com.lanlelor.interfaces;

import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.List;

/**
 * A category of the menu screens: a menu, or a filter of the wine and beer menus (style, producer,
 * country, colour, producing region) or an ingredient. The menu lists show its name and picture and
 * open the menu meals it holds.
 */
public interface CategoryInfo {

    /**
     * The id of the underlying row.
     */
    int getCategoryId();

    /**
     * The name in the given 1-based language id.
     */
    String getName(int language);

    String getDescription(int language);

    /**
     * The menu meals of this category, or null when it supplies none through this interface.
     */
    List<MenuMeals> getItems(int categoryInfoType, int extra);

    Boolean getHasPicture();

    boolean canShowName();

    /**
     * Which kind of category this is (1 style, 2 producer, 3 country, 4 colour, 5 producing region,
     * 6 menu, 7 ingredient).
     */
    int getCategoryInfoType();

    boolean isFromRotation();
}
