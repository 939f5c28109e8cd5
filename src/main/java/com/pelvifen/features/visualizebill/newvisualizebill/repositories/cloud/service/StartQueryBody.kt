/*
 * Body posted to start a bill query; establishmentId is sent as establishment_id, and tab defaults
 * to null.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

import com.google.gson.annotations.SerializedName

data class StartQueryBody(
    @SerializedName("establishment_id")
    val establishmentId: Int,
    val tab: String? = null,
    val operation: String,
    val table: String?
)
