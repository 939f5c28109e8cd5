/*
 * Base bill view contract: item pairs that each hold a list of items, a message and three display
 * flags.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

interface IVisualizeBillMap {
    val items: List<Pair<VisualizeBillItemMap, List<VisualizeBillItemMap>>>
    val messageVisualizeBill: String
    val canShowPrice: Boolean
    val canShowCloseBillButton: Boolean
    val canShowHour: Boolean
}
