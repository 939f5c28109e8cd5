/*
 * Constants for the download code: the base download URL, the package names and APK file names it
 * fetches, and the directory path for downloads.
 */
package com.pelvifen.core.downloadmanager

object DownloadManagerConfig {
    const val BASE_DOWNLOAD_URL = "https://download.appvendor.example/"
    const val SUPPORT_SOFTWARE_PACKAGE: String = "com.teamviewer.quicksupport.market"
    const val LOCK_SOFTWARE_PACKAGE = "com.pelvifen.goomerlauncher"
    const val PELVIFEN_SOFTWARE_PACKAGE = "com.pelvifen"
    const val SUPPORT_SOFTWARE_NAME: String = "teamviewer.apk"
    const val LOCK_SOFTWARE_NAME = "lock-default.apk"
    /**
     * Broadcast action sent by DownloadManagerAndroidService when downloading finishes.
     */
    const val DOWNLOAD_COMPLETE_EVENT = "DOWNLOAD_COMPLETE_EVENT"
    const val DOWNLOAD_DIRECTORY = "/Android/data/com.pelvifen/files/Download/"
}
