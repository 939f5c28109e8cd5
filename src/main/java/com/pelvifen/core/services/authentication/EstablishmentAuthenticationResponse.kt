/*
 * Each field defaults to zero or empty, allowing a no-argument instance.
 */
package com.pelvifen.core.services.authentication

data class EstablishmentAuthenticationResponse(
    val storeId: Int = 0,
    val deviceId: Int = 0,
    val authToken: String = "",
    val refreshToken: String = ""
)
