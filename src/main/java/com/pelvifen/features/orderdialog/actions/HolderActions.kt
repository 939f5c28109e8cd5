/*
 * Callbacks to run a view animation and toggle a more-items button.
 */
package com.pelvifen.features.orderdialog.actions

import android.view.animation.Animation

interface HolderActions {

    fun executeAnimation(animation: Animation)

    fun showMoreItemsButton(buttonVisible: Boolean)

}
