/*
 * One bill line: order time, product name, quantity, unit price and barcode, defaulting to empty
 * or zero.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

import java.util.Date

data class VisualizeBillItemMap(
    val orderedHour: Date? = null,
    val productName: String = "",
    val quantity: Float = 0F,
    val unityPrice: Float = 0F,
    val barcode: String = ""
)
