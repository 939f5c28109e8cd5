/*
 * Registers one shared SessionPreferences for the whole Koin container, built from the injected
 * Context.
 */
package com.pelvifen.core.session.preferences.di

import android.content.Context
import com.pelvifen.core.session.preferences.SessionPreferences
import org.koin.dsl.module

val sessionPreferencesModule = module {
    single { SessionPreferences(get<Context>()) }
}
