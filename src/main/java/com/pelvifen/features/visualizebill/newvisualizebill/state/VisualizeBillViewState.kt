/*
 * Bill screen state of formatted strings, item rows and visibility flags; the defaults let the
 * loading and error states set only a few fields.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.state

data class VisualizeBillViewState(
    val subTotalStr: String = "",
    val taxOfServiceStr: String = "",
    val messageVisualizeBillStr: String = "",
    val totalStr: String = "",
    val itemsStateList: List<VisualizeBillItemViewState> = emptyList(),
    val itemsVisibilities: VisualizeBillViewStateVisibilities = VisualizeBillViewStateVisibilities()
)
