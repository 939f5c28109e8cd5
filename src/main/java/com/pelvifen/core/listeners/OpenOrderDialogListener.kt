/*
 * Callback interface for opening a dish-detail dialog or an order dialog for a menu meal, with
 * button-visibility and from-search flags.
 */
package com.pelvifen.core.listeners

import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.menu.OrientationImage

interface OpenOrderDialogListener {

    fun openDishDetailDialog(dish: MenuMeals, canShowButton: Boolean, orientationImage: OrientationImage)
    fun openOrderDialog(menuMeals: MenuMeals, isFromSearch: Boolean)
}
