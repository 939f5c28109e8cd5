/*
 * Builds the bill-view template from stored configuration, reading each setting through the one
 * DatabaseAccess it is given.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils

class VisualizeBillRepositoryMapper(
    private val dba: DatabaseAccess
) {

    /**
     * The message goes through VisualizeBillUtils' idiom lookup, and the tax-free entries are
     * deserialized into a string list. Items keep their empty default, so only the settings are
     * filled here.
     */
    fun getVisualizeBillTemplateMap(): VisualizeBillLocalMap =
        VisualizeBillLocalMap(
            messageVisualizeBill = VisualizeBillUtils.getVisualizeBillMessageByIdiom(Configs.getVisualizeBillMessage(dba)),
            itemsWithoutTax = VisualizeBillUtils.deserializeBarcodeWithoutTax(Configs.getItemsWithoutTax(dba)),
            canShowPrice = Configs.canShowPriceOnVisualizeBill(dba),
            canShowCloseBillButton = Configs.canShowCloseBillButton(dba),
            canShowHour = Configs.canShowHourOnVisualizeBill(dba),
            taxServicePercent = Configs.getVisualizeBillTax(dba)
        )
}
