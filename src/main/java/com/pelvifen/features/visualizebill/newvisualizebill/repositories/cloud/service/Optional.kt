/*
 * An extra attached to a product line, read from the product's extras array.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

data class Optional(
    val name: String,
    val price: Float,
    val quantity: Float
)
