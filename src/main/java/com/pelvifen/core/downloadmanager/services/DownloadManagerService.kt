/*
 * Downloads up to three installer files through the platform DownloadManager into the app's
 * external Downloads directory. It reports each download's outcome through one shared LiveData.
 * Each fetch method skips the request when its target file already exists. Otherwise it enqueues
 * the request and blocks in waitForDownload, which posts an initial state and then a completed or
 * failed state. getAllNecessarySoftware runs the three fetches one after another on the caller's
 * coroutine.
 */
package com.pelvifen.core.downloadmanager.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.lifecycle.MutableLiveData

import com.pelvifen.core.downloadmanager.state.interfaces.DownloadStateInterface
import com.pelvifen.core.downloadmanager.state.state.DownloadState
import com.pelvifen.core.downloadmanager.utils.DownloadManagerUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadManagerService(
    private val context: Context,
    private val stateCreator: DownloadStateInterface
) : IDownloadManagerService {

    /**
     * Every download posts into this one holder, so it reflects whichever download posted last.
     */
    private val progressLiveData = MutableLiveData<DownloadState>()

    override fun getProgressLiveData(): MutableLiveData<DownloadState> {
        return progressLiveData
    }

    fun downloadSupportSoftwareFromJava() {
        // Launches a coroutine on the IO dispatcher so callers without coroutine support can start
        // the download without blocking their thread; the returned Job is discarded.
        CoroutineScope(Dispatchers.IO).launch {
            getSupportSoftware()
        }
    }

    override suspend fun getSupportSoftware() {
        val TEAMVIEWER_CLIENT_NAME = "teamviewer.apk"
        val supportFilePath = DownloadManagerUtils.createDestinyDirectoryPath(TEAMVIEWER_CLIENT_NAME)
        val supportFile = File(supportFilePath)
        // If a file is already at this path, no request is made and nothing is posted to
        // progressLiveData.
        if (!supportFile.exists()) {
            val request = DownloadManager.Request(Uri.parse(DownloadManagerUtils.createDownloadRequestUrl(TEAMVIEWER_CLIENT_NAME)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, TEAMVIEWER_CLIENT_NAME)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadID = downloadManager.enqueue(request)
            waitForDownload(downloadManager, downloadID)
        }
    }

    override suspend fun getLockSoftware() {
        // Follows the same flow as getSupportSoftware, but takes the file name from
        // DownloadManagerUtils instead of a fixed name.
        val lockVersionToInstall = DownloadManagerUtils.getLockVersionToInstall(context)
        val shouldInstallFilePath = DownloadManagerUtils.createDestinyDirectoryPath(lockVersionToInstall)
        val shouldInstallFile = File(shouldInstallFilePath)
        if (!shouldInstallFile.exists()) {
            val request = DownloadManager.Request(Uri.parse(DownloadManagerUtils.createDownloadRequestUrl(lockVersionToInstall)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, lockVersionToInstall)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadID = downloadManager.enqueue(request)
            waitForDownload(downloadManager, downloadID)
        }
    }

    override suspend fun getUpdatedSoftware() {
        val pelvifenVersionToInstall = DownloadManagerUtils.getPelvifenVersionToInstall(context)

        // A null name means no update is requested and no state is posted.
        if (pelvifenVersionToInstall != null) {
            val shouldInstallFilePath = DownloadManagerUtils.createDestinyDirectoryPath(pelvifenVersionToInstall)
            val shouldInstallFile = File(shouldInstallFilePath)
            if (!shouldInstallFile.exists()) {
                val request = DownloadManager.Request(Uri.parse(DownloadManagerUtils.createDownloadRequestUrl(pelvifenVersionToInstall)))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, pelvifenVersionToInstall)

                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadID = downloadManager.enqueue(request)
                waitForDownload(downloadManager, downloadID)
            }
        }
    }

    // Polls the download status until it either succeeds or fails
    private fun waitForDownload(downloadManager: DownloadManager, downloadID: Long) {
        // Runs as a blocking loop on the calling thread, so a suspend caller keeps its thread
        // until the status is final; postValue is used because that thread need not be the main
        // thread.
        progressLiveData.postValue(stateCreator.createInitialDownloadState())
        var downloading = true
        // Each pass runs a fresh query for this id; any status other than successful or failed
        // leaves downloading true, so the loop repeats at once.
        while (downloading) {
            val query = DownloadManager.Query().setFilterById(downloadID)
            val cursor = downloadManager.query(query)
            if (cursor.moveToFirst()) {

                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        downloading = false
                        progressLiveData.postValue(stateCreator.createCompletedState())
                    }

                    DownloadManager.STATUS_FAILED -> {
                        downloading = false
                        progressLiveData.postValue(stateCreator.createErrorState("Download failed"))
                    }
                }
            } else {
                // An empty cursor means the system has no entry for this id, and this is reported
                // as a failure.
                downloading = false
                progressLiveData.postValue(stateCreator.createErrorState("Download failed"))
            }
            // Closed on every pass, because each iteration opens a new cursor.
            cursor.close()
        }
    }

    override suspend fun getAllNecessarySoftware() {
        // Runs support, then update, then lock. Each call blocks until its download ends, so the
        // downloads never overlap. A failed download only posts an error state and throws nothing,
        // so the later calls still run.
        getSupportSoftware()
        getUpdatedSoftware()
        getLockSoftware()
    }
}
