/*
 * Empties the given ordersError list in place when invoked.
 */
package com.pelvifen.features.base.feature

internal class ClearErrorOrdersAction(
  private val ordersError: ArrayList<Int>
) : () -> Unit {
  override fun invoke() = ordersError.clear()
}
