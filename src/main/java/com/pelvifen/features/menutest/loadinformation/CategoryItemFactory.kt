/*
 * Builds the separator and category rows for the category list. The menu type given at
 * construction picks how separators get their art. Rotation menus get an image resource read
 * through the database access, chosen by the current language. Other menus get an image URL built
 * from the menu type id. Category rows carry a name and menu id.
 */
package com.pelvifen.features.menutest.loadinformation

import android.content.Context

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem.CategoryAdapterItemType
import com.pelvifen.features.menutest.loadinformation.constant.MenuType

class CategoryItemFactory(
    val databaseAccess: DatabaseAccess,
    val context: Context,
    private val menuType: MenuType
) {

    fun createSeparator(menuTypeId: Int? = null): CategoryAdapterItem {
        val item = CategoryAdapterItem(CategoryAdapterItemType.SEPARATOR)

        // Rotation separators ignore menuTypeId entirely.
        if (menuType == MenuType.ROTATION) {
            // 2 = English, 3 = Spanish, anything else falls back to Portuguese
            when (Language.lang) {
                2 -> item.imageResource = Configs.getArtRotationDesertsEnglish(databaseAccess)
                3 -> item.imageResource = Configs.getArtRotationDesertsSpanish(databaseAccess)
                else -> item.imageResource = Configs.getArtRotationDesertsPortuguese(databaseAccess)
            }
        } else {
            // Without an id, a non-rotation separator leaves both imageResource and urlToImage
            // null.
            if (menuTypeId != null) {
                item.urlToImage = UrlBuilder.buildUrl(
                    databaseAccess,
                    "MenuType",
                    menuTypeId
                )
            }
        }

        return item
    }

    fun createCategory(categoryName: String, menuId: Int): CategoryAdapterItem {
        return CategoryAdapterItem(CategoryAdapterItemType.CATEGORY, categoryName).apply {
            this.menuId = menuId
            // Categories are created already marked loaded, never left null.
            this.isLoaded = true
        }
    }

}
