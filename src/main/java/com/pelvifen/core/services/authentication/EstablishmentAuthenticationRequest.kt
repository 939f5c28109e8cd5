/*
 * Holds a login, password and optional device identifier for an authentication request.
 */
package com.pelvifen.core.services.authentication

data class EstablishmentAuthenticationRequest(
    val login: String,
    val password: String,
    val deviceUId: String?
)
