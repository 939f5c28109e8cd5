/*
 * Carries store and device ids, auth and refresh tokens, plus an error flag, message and field
 * names.
 */
package com.pelvifen.features.base.network.models

data class AuthenticateResponse(
    val storeId: Int,
    val deviceId: Int,
    val authToken: String,
    val refreshToken: String,
    val error: Boolean,
    val message: String,
    val fields: ArrayList<String>,
)
