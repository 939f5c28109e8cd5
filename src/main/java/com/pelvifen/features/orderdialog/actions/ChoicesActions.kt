/*
 * Callbacks for toggling a choice's selection and setting its quantity.
 */
package com.pelvifen.features.orderdialog.actions

interface ChoicesActions {
    fun select()
    fun deselect()
    fun setQuantity(quantity: Int)
}
