/*
 * Concrete IVisualizeBillLocalMap for the bill view: items plus display settings, whose defaults
 * show price, close button and hour, with no service-tax percent.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

data class VisualizeBillLocalMap(
    override val items: List<Pair<VisualizeBillItemMap, List<VisualizeBillItemMap>>> = emptyList(),
    override val messageVisualizeBill: String = "",
    override val itemsWithoutTax: List<String> = emptyList(),
    override val canShowPrice: Boolean = true,
    override val canShowCloseBillButton: Boolean = true,
    override val canShowHour: Boolean = true,
    override val taxServicePercent: Float? = null
) : IVisualizeBillLocalMap
