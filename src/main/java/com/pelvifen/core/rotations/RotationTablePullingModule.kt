/*
 * Koin wiring: a new RotationReleaseRepository for each injection, while both managers are
 * singletons, so the polling flag and cached rotations exist once.
 */
package com.pelvifen.core.rotations

import com.lanlelor.DatabaseAccess
import android.content.Context
import org.koin.dsl.module

val rotationTablePullingModule = module {
    factory {
        RotationReleaseRepository(
            get<DatabaseAccess>(),
            get()
        )
    }
    single {
        RotationUpdateManager(
            get<Context>(),
            get<DatabaseAccess>()
        )
    }
    single {
        RotationTableModeUpdateManager(
            get(),
            get(),
            get()
        )
    }
}
