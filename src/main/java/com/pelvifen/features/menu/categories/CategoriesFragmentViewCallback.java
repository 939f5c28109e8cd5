/*
 * Single-method callback through which the categories view reports the position of a chosen
 * category.
 */
package com.pelvifen.features.menu.categories;

public interface CategoriesFragmentViewCallback {
    void onCategoriesChoose(int position);
}
