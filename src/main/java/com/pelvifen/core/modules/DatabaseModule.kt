package com.pelvifen.core.modules

import android.content.Context

import com.lanlelor.DatabaseAccess

import org.koin.dsl.module

/**
 * This Koin module provides access to the database.
 */
val databaseModule = module {
    
    /**
     * Provides a factory for creating [DatabaseAccess] instances.
     *
     * This factory depends on the [Context] provided by the [get] function.
     */
    factory { DatabaseAccess(get<Context>()) }
    
}
