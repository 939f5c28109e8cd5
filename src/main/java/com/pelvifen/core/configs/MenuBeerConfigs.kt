/*
 * Holds optional beer-menu art for three languages and a beer category background, all null after
 * construction or reset.
 */
package com.pelvifen.core.configs

class MenuBeerConfigs {

    var artMenuBeerPortuguese: Int? = null
    var artMenuBeerEnglish: Int? = null
    var artMenuBeerSpanish: Int? = null
    var bgCategoriesBeer: Int? = null

    init {
        reset()
    }

    fun reset() {
        artMenuBeerPortuguese = null
        artMenuBeerEnglish = null
        artMenuBeerSpanish = null
        bgCategoriesBeer = null
    }
}
