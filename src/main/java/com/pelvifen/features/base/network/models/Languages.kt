/*
 * Plain language record; no generated equality or copy, unlike data classes.
 */
package com.pelvifen.features.base.network.models

class Languages(
    val id: Int,
    val name: String,
    val created_at: String,
    val updated_at: String,
    val symbol: String
)
