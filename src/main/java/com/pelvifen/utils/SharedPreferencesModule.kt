/*
 * Koin module that builds a new repository on each request from the injected Context.
 */
package com.pelvifen.utils

import org.koin.dsl.module

val sharedPreferencesModule = module {
    factory {
        PelvifenSharedPreferencesRepository(get())
    }
}
