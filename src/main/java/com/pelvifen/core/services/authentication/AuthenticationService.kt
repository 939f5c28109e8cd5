/*
 * Retrofit API that posts a refresh token to the refresh endpoint and returns the new token pair.
 */
package com.pelvifen.core.services.authentication

import com.pelvifen.features.base.network.models.RefreshTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationService {

    @POST("/v1/authenticate/refresh")
    suspend fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): EstablishmentAuthenticationResponse
}
