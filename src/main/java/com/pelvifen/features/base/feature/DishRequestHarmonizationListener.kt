/*
 * Acts on the harmonization dialog's answer, and refreshes the activity countdown whichever choice
 * is made.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.harmonization.HarmonizationDialog
import kotlin.jvm.internal.Ref

class DishRequestHarmonizationListener(
  private val activity: BaseActivity,
  private val menuMeals: Ref.ObjectRef<MenuMeals>
) : HarmonizationDialog.HarmonizationDialogListener {
  override fun onYesSelected(menuMealId: Int) {
    activity.updateCountdownAfterEvent()
    // The combo check reads whatever MenuMeals the shared reference holds at click time, not at
    // construction.
    if (menuMeals.element.combo != null) {
      activity.goToComboActivity(menuMealId = menuMealId)
    } else {
      activity.openDialogDishRequestHarmonization(menuMealId = menuMealId)
    }
  }

  override fun onNoSelected() {
    activity.updateCountdownAfterEvent()
    // The drawer opens and the cart refreshes only when both dl and cartView are non-null.
    if (activity.dl != null && activity.cartView != null) {
      activity.openDrawer()
      activity.cartView?.update()
      activity.configureCartQuantity()
    }
  }
}
