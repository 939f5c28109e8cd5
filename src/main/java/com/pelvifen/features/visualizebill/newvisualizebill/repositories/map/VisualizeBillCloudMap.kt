/*
 * Cloud bill data class where only items, message and hasBillClosed must be given; the display
 * flags default to true and the amounts default to 0f.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

data class VisualizeBillCloudMap(
    override val items: List<Pair<VisualizeBillItemMap, List<VisualizeBillItemMap>>>,
    override val messageVisualizeBill: String,
    override val canShowPrice: Boolean = true,
    override val canShowCloseBillButton: Boolean = true,
    override val canShowHour: Boolean = true,
    override val total: Float = 0f,
    override val subtotal: Float = 0f,
    override val service: Float = 0f,
    override val discount: Float = 0f,
    override val hasBillClosed: Boolean
) : IVisualizeBillCloudMap
