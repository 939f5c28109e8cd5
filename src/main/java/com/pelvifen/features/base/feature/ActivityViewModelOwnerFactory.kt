/*
 * Builds a Koin ViewModelOwner that uses the activity both as the store owner and as the state
 * registry.
 */
package com.pelvifen.features.base.feature

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerFactory(
  private val activity: ComponentActivity
) : () -> ViewModelOwner {
  override fun invoke(): ViewModelOwner = ViewModelOwner.from(
    activity,
    activity
  )
}
