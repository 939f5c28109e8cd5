package com.pelvifen.features.visualizebill.newvisualizebill.state

/**
 * Data class that represents a visualize bill split view state.
 */
data class VisualizeBillSplitViewState(
    val pelvifenSplitBillPeopleValue: String = "",
    val pelvifenSplitBillValue: String = "",
)
