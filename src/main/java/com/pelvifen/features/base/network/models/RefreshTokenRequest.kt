package com.pelvifen.features.base.network.models

/**
 * Body of POST /v1/authenticate/refresh.
 */
data class RefreshTokenRequest(
    val refreshToken: String
)
