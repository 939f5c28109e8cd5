/*
 * Registers PullingAttempts as a factory, giving each injection a new instance.
 */
package com.pelvifen.features.closebill.di

import com.pelvifen.features.closebill.PullingAttempts
import org.koin.dsl.module

val pullingAttemptsModule = module {

    factory {
        PullingAttempts()
    }
}
