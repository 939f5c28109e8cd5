/*
 * Resolves the BaseViewModel through Koin's activity getViewModel extension. It passes on the
 * qualifier, the optional Bundle state supplier, the owner supplier and the optional parameter
 * supplier given at construction.
 */
package com.pelvifen.features.base.feature

import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ActivityViewModelFactory(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: (() -> DefinitionParameters)?
) : () -> BaseViewModel {
  /**
   * Each call does a fresh lookup, and Koin together with the owner decides whether an existing
   * instance is returned.
   */
  override fun invoke(): BaseViewModel = activity.getViewModel<BaseViewModel>(
    qualifier = qualifier,
    state = state,
    owner = owner,
    clazz = BaseViewModel::class,
    parameters = parameters
  )
}
