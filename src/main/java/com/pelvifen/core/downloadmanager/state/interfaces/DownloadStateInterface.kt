/*
 * Factory contract for DownloadState values, so the service builds its states through an injected
 * implementation such as DownloadStateCreator.
 */
package com.pelvifen.core.downloadmanager.state.interfaces

import com.pelvifen.core.downloadmanager.state.state.DownloadState

interface DownloadStateInterface {
    fun createInitialDownloadState(): DownloadState
    fun createDownloadingState(etaInMilliSeconds: Long): DownloadState
    fun createCompletedState(): DownloadState
    fun createErrorState(errorMessage: String): DownloadState
}
