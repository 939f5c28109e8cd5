/*
 * One line item of a bill; Gson fills optionals from the JSON key extras, while code and date may
 * be null.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service

import com.google.gson.annotations.SerializedName

data class Product(
    val code: String?,
    val name: String,
    val price: Float,
    val quantity: Float,
    val type: String,
    val date: String?,
    @SerializedName("extras")
    val optionals: List<Optional> = emptyList()
)
