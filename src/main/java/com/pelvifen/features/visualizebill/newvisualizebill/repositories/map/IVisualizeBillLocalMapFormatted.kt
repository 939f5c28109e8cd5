/*
 * Bill contract that adds a list of item strings without tax.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

interface IVisualizeBillLocalMapFormatted: IVisualizeBillMap {
    val itemsWithoutTax: List<String>
}
