/*
 * Resolves a RotationTableModeUpdateManager from the Koin container reached through the given
 * ComponentCallbacks, using the optional qualifier and parameter supplier. Each call does a fresh
 * lookup, and the Koin definition decides whether the instance is shared.
 */
package com.pelvifen.features.base.feature

import android.content.ComponentCallbacks
import com.pelvifen.core.rotations.RotationTableModeUpdateManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class RotationTableModeUpdateManagerFactory(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val function: (() -> DefinitionParameters)?
) : () -> RotationTableModeUpdateManager {
  override fun invoke(): RotationTableModeUpdateManager {
    return callbacks.getKoin().get<RotationTableModeUpdateManager>(
      RotationTableModeUpdateManager::class,
      qualifier,
      function
    )
  }
}
