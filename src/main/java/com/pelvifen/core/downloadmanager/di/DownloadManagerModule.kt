/*
 * Koin module that builds a new DownloadStateCreator, bound as DownloadStateInterface, and a new
 * DownloadManagerService for each request, resolving both constructor arguments from the
 * container.
 */
package com.pelvifen.core.downloadmanager.di

import com.pelvifen.core.downloadmanager.services.DownloadManagerService
import com.pelvifen.core.downloadmanager.state.creators.DownloadStateCreator
import com.pelvifen.core.downloadmanager.state.interfaces.DownloadStateInterface
import org.koin.dsl.bind
import org.koin.dsl.module

val downloadManagerModule = module {
    factory { DownloadStateCreator() } bind DownloadStateInterface::class
    factory { DownloadManagerService(get(), get()) }
}
