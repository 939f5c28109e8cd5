/*
 * Deletes the tab at the position captured when this action was created.
 */
package com.pelvifen.features.base.feature

class RemoveTabAction(private val baseActivity: BaseActivity, private val position: Int) : () -> Unit {
    override fun invoke() {
        baseActivity.deleteTab(position)
    }
}
