package com.pelvifen.features.base.feature

internal class DeleteConfirmationAction(
  private val onYesDeleteClicked: () -> Unit
) : () -> Unit {
  /**
   * Each invoke calls the given callback exactly once.
   */
  override fun invoke() = onYesDeleteClicked()
}
