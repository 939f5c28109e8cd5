/*
 * Bill payload read from the cloud response, holding its product lines and money totals.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

data class Bill(
    val status: String,
    val products: List<Product> = emptyList(),
    val total: Float,
    val subtotal: Float,
    val service: Float,
    val discount: Float
)
