/*
 * Forwards drawer events to the activity's cart view so the cart can react as the drawer opens,
 * closes or slides. Each forward is skipped while the activity has no cart view.
 */
package com.pelvifen.features.base.feature

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.pelvifen.R

class BaseActivityDrawerToggle(
    private val baseActivity: BaseActivity,
    layout: DrawerLayout
) : ActionBarDrawerToggle(baseActivity, layout, null, R.string.app_name, R.string.app_name) {

    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)

        if (baseActivity.cartView != null) {
            baseActivity.cartView?.cartViewWasClosed()
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)

        if (baseActivity.cartView != null) {
            baseActivity.cartView?.cartViewWasOpened()
        }
    }

    /**
     * The base class slide handling is not called here. Only the cart buttons are refreshed, and
     * that happens on every slide offset.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (baseActivity.cartView != null) {
            baseActivity.cartView?.setCartButtons()
        }
    }
}
