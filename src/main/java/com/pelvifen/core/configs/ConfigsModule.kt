/*
 * Koin module that provides one shared RemoteConfigsRepository and a new ConfigsRepository on each
 * request.
 */
package com.pelvifen.core.configs

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.remote.RemoteConfigsRepository

import org.koin.dsl.module

val configsModule = module {
    single { RemoteConfigsRepository }

    // Needs a DatabaseAccess registered in Koin.
    factory { ConfigsRepository(dba = get<DatabaseAccess>(), remoteConfigsRepository = get<RemoteConfigsRepository>()) }
}
