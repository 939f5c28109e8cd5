package com.pelvifen.features.visualizebill.newvisualizebill.state

/**
 * Data class that represents a visualize bill response state.
 */
data class VisualizeBillResponseState(
    val viewState: VisualizeBillViewState,
    val totalValue: Float,
    val subTotal: Float
)
