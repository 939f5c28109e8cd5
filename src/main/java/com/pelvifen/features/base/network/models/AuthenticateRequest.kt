/*
 * Immutable value grouping login, password and deviceUId for an authentication call.
 */
package com.pelvifen.features.base.network.models

data class AuthenticateRequest(
    val login: String,
    val password: String,
    val deviceUId: String
)
