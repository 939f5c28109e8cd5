/*
 * Body returned by both service calls, pairing a status string with a Bill.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

data class CloudResponse(
    val status: String,
    val bill: Bill
)
