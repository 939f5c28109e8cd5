/*
 * Lets the UI load menus into the cache and watch the load. Each load call first passes this view
 * model's progress and status LiveData to the repository, then asks it to load either every menu
 * or a single menu type.
 */
package com.pelvifen.features.menutest.loadinformation.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvifen.features.menutest.loadinformation.constant.LoadMenuStatus
import com.pelvifen.features.menutest.loadinformation.constant.MenuType
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository

class LoadMenuItemsViewModel(private val repository: LoadMenuItemsRepository) : ViewModel() {
    /**
     * Starts at 0, so observers get a value before any load begins; loadingStatus starts empty.
     */
    val loadingProgress = MutableLiveData<Int>(0)
    val loadingStatus = MutableLiveData<LoadMenuStatus>()

    fun loadAllMenusInCache(context: Context, operationMode: Int) = with(repository) {
        // The labelled this is needed inside with(repository) so the arguments are this view
        // model's fields.
        addLoadingProgress(this@LoadMenuItemsViewModel.loadingProgress)
        addLoadingStatus(this@LoadMenuItemsViewModel.loadingStatus)
        loadAllMenusInCache(context, operationMode)
    }

    fun loadMenuInCacheByMenuType(context: Context, menuType: MenuType, operationMode: Int) = with(repository) {
        addLoadingProgress(this@LoadMenuItemsViewModel.loadingProgress)
        addLoadingStatus(this@LoadMenuItemsViewModel.loadingStatus)

        loadMenuInCacheByMenuType(context, menuType, operationMode)
    }
}
