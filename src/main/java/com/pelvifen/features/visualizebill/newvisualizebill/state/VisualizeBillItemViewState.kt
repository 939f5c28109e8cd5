package com.pelvifen.features.visualizebill.newvisualizebill.state

import android.view.View

/**
 * Data class that represents a visualize bill item view state.
 */
data class VisualizeBillItemViewState(
    val hourValue: String = "",
    val quantityValue: String = "",
    val productName: String = "",
    val unitaryValue: String = "",
    val totalValue: String = "",
    val productAndValueColor: Int = 0,
    val quantityAndUnitaryColor: Int = 0,
    val hourVisibility: Int = View.INVISIBLE,
    val lineVisibility: Int = View.VISIBLE,
    val priceVisibility: Int = View.VISIBLE,
)
