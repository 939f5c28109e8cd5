/*
 * Rounded background for a back button, with 4 dp corners. It shows the primary colour normally,
 * and while pressed the colour from ColorManipulate.getShadowColor with 2, which halves its HSV
 * value.
 */
package com.pelvifen.core.entities

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import com.pelvifen.core.commons.DIPtoPixel

class BackButtonStateListDrawable(context: Context?, primaryColor: Int) : StateListDrawable() {

	init {
		val background = GradientDrawable()
		val backgroundPressed = GradientDrawable()

		background.setColor(primaryColor)
		// A null context throws here, because of the `!!`.
		background.cornerRadius = DIPtoPixel.convertDIPtoPIXEL(context!!, 4).toFloat()

		backgroundPressed.setColor(ColorManipulate.getShadowColor(primaryColor, 2))
		backgroundPressed.cornerRadius = DIPtoPixel.convertDIPtoPIXEL(context, 4).toFloat()

		// The pressed state must be added before WILD_CARD: StateListDrawable uses the first state
		// that matches, and the wildcard matches every state.
		addState(intArrayOf(android.R.attr.state_pressed), backgroundPressed)
		addState(StateSet.WILD_CARD, background)
	}

}
