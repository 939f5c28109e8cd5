/*
 * Lets a ViewModelProvider build OnlinePaymentViewModel with its repository, which the default
 * factory cannot pass because it needs a no-argument constructor.
 */
package com.pelvifen.features.onlinepayment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvifen.features.onlinepayment.repository.OnlinePaymentRepository

/**
 * Builds the [OnlinePaymentViewModel] with the repository it asks for the Pix QR code through.
 */
class OnlinePaymentViewModelFactory(
    private val repository: OnlinePaymentRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each class that OnlinePaymentViewModel can be assigned to gets a new instance holding
        // the same repository; others throw.
        if (modelClass.isAssignableFrom(OnlinePaymentViewModel::class.java)) {
            return OnlinePaymentViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
