/*
 * Lets a ViewModelProvider build LoadMenuItemsViewModel with its repository argument, which the
 * provider's default creation, needing a no-argument constructor, cannot pass.
 */
package com.pelvifen.features.menutest.loadinformation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvifen.features.menutest.loadinformation.repository.LoadMenuItemsRepository

/**
 * Builds the [LoadMenuItemsViewModel] with the repository it loads the menus through.
 */
class LoadMenuItemsViewModelFactory(
    private val repository: LoadMenuItemsRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of LoadMenuItemsViewModel; any other class
        // throws.
        if (modelClass.isAssignableFrom(LoadMenuItemsViewModel::class.java)) {
            return LoadMenuItemsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
