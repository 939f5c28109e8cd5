/*
 * Registers VisualIdentityViewModel with Koin, resolving its one constructor argument from the
 * container.
 */
package com.pelvifen.core.visualidentity.di

import com.pelvifen.core.visualidentity.viewmodel.VisualIdentityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val visualIdentityModule = module {
    viewModel { VisualIdentityViewModel(get()) }
}
