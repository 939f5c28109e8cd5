/*
 * Handles the answer to the harmonization dialog. Yes opens either the combo screen or a
 * harmonization dish request. No opens the drawer and refreshes the cart and its quantity.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.harmonization.HarmonizationDialog

class HarmonizationListener(
    private val menuMeals: () -> MenuMeals,
    private val baseActivity: BaseActivity
) : HarmonizationDialog.HarmonizationDialogListener {
    override fun onYesSelected(mealID: Int) {
        // menuMeals is a function, so the meal is read when the answer arrives, not when the
        // listener is built.
        if(menuMeals().combo != null) {
            baseActivity.goToComboActivity(mealID)
        } else {
            baseActivity.openDialogDishRequestHarmonization(mealID)
        }
    }

    override fun onNoSelected() {
        baseActivity.openDrawer()
        baseActivity.cartView?.update()
        baseActivity.configureCartQuantity()
    }
}
