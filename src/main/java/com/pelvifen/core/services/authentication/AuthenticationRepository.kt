/*
 * Reads the stored bearer token as is, or trades the saved refresh token at the server for a new
 * token pair and saves both.
 */
package com.pelvifen.core.services.authentication

import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.base.network.models.RefreshTokenRequest

class AuthenticationRepository(
    private val sessionPreferences: SessionPreferences,
    private val service: AuthenticationService
) {

    fun getTokenWithoutRenew() = sessionPreferences.authTokenWithBearer()

    suspend fun renewToken() {
        // With no saved refresh token no request is sent and the stored tokens stay unchanged.
        createRequest()?.let {
            service.refreshToken(it).run {
                sessionPreferences.authToken = authToken
                sessionPreferences.refreshToken = refreshToken
            }
        }
    }

    private fun createRequest() = sessionPreferences.refreshToken?.let {
        RefreshTokenRequest(it)
    }

}
