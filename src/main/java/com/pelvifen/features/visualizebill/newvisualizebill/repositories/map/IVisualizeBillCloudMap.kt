/*
 * Cloud bill contract that adds whether the bill is already closed.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

interface IVisualizeBillCloudMap: IVisualizeBillCloudAttributesMap, IVisualizeBillMap {
    val hasBillClosed: Boolean
}
