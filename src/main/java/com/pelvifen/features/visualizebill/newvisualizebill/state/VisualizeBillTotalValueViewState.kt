/*
 * Holds the bill total, already formatted as a currency string for display.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.state

data class VisualizeBillTotalValueViewState(
    val totalValue: String = ""
)
