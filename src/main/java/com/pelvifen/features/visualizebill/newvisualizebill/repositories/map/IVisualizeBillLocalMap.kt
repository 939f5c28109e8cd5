/*
 * Local bill contract that adds an optional service tax percentage.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.map

interface IVisualizeBillLocalMap : IVisualizeBillLocalMapFormatted {
    val taxServicePercent: Float?
}
