package com.pelvifen.features.visualizebill.newvisualizebill.state

/**
 * Data class that represents a items result for visualize bill.
 */
data class ItemsResult(
    val items: List<VisualizeBillItemViewState>,
    val totalValue: Float,
    val subTotal: Float,
    val totalTaxOfService: Float
)
