/*
 * Callback interface for removing or editing a cart order chosen by its integer position.
 */
package com.pelvifen.core.listeners

interface CartViewAdapterListener {
    fun onRemoveOrder(position:Int)
    fun onEditOrder(position: Int)
}
