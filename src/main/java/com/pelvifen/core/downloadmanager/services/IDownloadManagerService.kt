/*
 * Contract for the download service: one LiveData that exposes download states, plus suspend
 * methods that fetch each installer or all of them.
 */
package com.pelvifen.core.downloadmanager.services

import androidx.lifecycle.MutableLiveData

import com.pelvifen.core.downloadmanager.state.state.DownloadState

interface IDownloadManagerService {
    fun getProgressLiveData(): MutableLiveData<DownloadState>
    suspend fun getSupportSoftware()
    suspend fun getLockSoftware()
    suspend fun getUpdatedSoftware()
    suspend fun getAllNecessarySoftware()
}
