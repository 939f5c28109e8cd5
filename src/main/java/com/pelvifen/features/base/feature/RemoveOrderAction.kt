/*
 * Deletes the cart item at the position captured when this action was created.
 */
package com.pelvifen.features.base.feature

class RemoveOrderAction(private val baseActivity: BaseActivity, private val position: Int) : () -> Unit {
    override fun invoke() {
        baseActivity.deleteItem(position)
    }
}
