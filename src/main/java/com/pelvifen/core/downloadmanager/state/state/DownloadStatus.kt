/*
 * Lifecycle of a download: not started, in progress, finished, or failed.
 */
package com.pelvifen.core.downloadmanager.state.state

enum class DownloadStatus {
    NONE,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
