/*
 * Extends the bill view contract with Float amounts for the bill's totals.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

interface IVisualizeBillCloudAttributesMap: IVisualizeBillMap {
    val total: Float
    val subtotal: Float
    val service: Float
    val discount: Float
}
