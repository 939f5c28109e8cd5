/*
 * Holds optional wine-menu art for three languages and a wine category background, all null after
 * construction or reset.
 */
package com.pelvifen.core.configs

class MenuWineConfigs {

    var artMenuWinePortuguese: Int? = null
    var artMenuWineEnglish: Int? = null
    var artMenuWineSpanish: Int? = null
    var bgCategoriesWine: Int? = null

    init {
        reset()
    }

    fun reset() {
        artMenuWinePortuguese = null
        artMenuWineEnglish = null
        artMenuWineSpanish = null
        bgCategoriesWine = null
    }
}
