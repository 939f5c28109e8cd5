/*
 * Holds the download UI state; all fields have defaults, so `DownloadState()` means idle.
 */
package com.pelvifen.core.downloadmanager.state.state

data class DownloadState(
    val showProgress: Boolean = false,
    val etaInMilliSeconds: Long = 0,
    val status: DownloadStatus = DownloadStatus.NONE,
    val errorMessage: String = "NONE"
)
