/*
 * Koin module that builds AuthenticationRepository from the session preferences and a Retrofit
 * refresh API whose base URL is read through the database access.
 */
package com.pelvifen.core.services.authentication.di

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.services.authentication.AuthenticationRepository
import com.pelvifen.core.services.authentication.AuthenticationService
import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.core.services.di.getDevicesSyncBaseUrl
import com.pelvifen.core.session.preferences.SessionPreferences
import org.koin.dsl.module

val authenticationModule = module {

    // A factory, not a single, so each injection builds a fresh repository and Retrofit service.
    factory<AuthenticationRepository> {
        AuthenticationRepository(
            sessionPreferences = get<SessionPreferences>(),
            service = createRetrofitService(
                getDevicesSyncBaseUrl(get<DatabaseAccess>()),
                null,
                false,
                AuthenticationService::class.java
            )
        )
    }

}
