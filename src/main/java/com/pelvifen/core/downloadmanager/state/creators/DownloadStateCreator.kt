/*
 * Builds the DownloadState values the service posts, with one factory per status. The downloading
 * state passes true and the given ETA positionally, so their order must match DownloadState's
 * constructor. The error state adds the message. The other states set only the status and rely on
 * defaults for the remaining fields.
 */
package com.pelvifen.core.downloadmanager.state.creators

import com.pelvifen.core.downloadmanager.state.interfaces.DownloadStateInterface
import com.pelvifen.core.downloadmanager.state.state.DownloadState
import com.pelvifen.core.downloadmanager.state.state.DownloadStatus

class DownloadStateCreator : DownloadStateInterface {
    override fun createInitialDownloadState(): DownloadState {
        return DownloadState(
            status = DownloadStatus.NONE
        )
    }

    override fun createDownloadingState(etaInMilliSeconds: Long): DownloadState {
        return DownloadState(
            true,
            etaInMilliSeconds,
            DownloadStatus.DOWNLOADING
        )
    }

    override fun createCompletedState(): DownloadState {
        return DownloadState(
            status = DownloadStatus.COMPLETED
        )
    }

    override fun createErrorState(errorMessage: String): DownloadState {
        return DownloadState(
            status = DownloadStatus.FAILED,
            errorMessage = errorMessage
        )
    }
}
