/*
 * Circular image button whose background is three stacked layers with only the stroke layer
 * tinted, or a single gray stroke when disabled. Every enable change goes through updateTheme,
 * which redraws the background and then calls the superclass setEnabled.
 */
package com.pelvifen.components.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton

import com.pelvifen.components.R

class CircleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Top padding is captured once at construction and reused for all four sides.
     */
    private val padding = paddingTop

    /**
     * The last color is kept so that re-enabling restores it after the gray disabled theme.
     */
    private var buttonColor = -1
    private var buttonColorIsResource = false

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
        updateTheme(isEnabled)
        // Runs after the background is set, since installing a background drawable that has its
        // own padding can replace the view's padding.
        setPadding(padding, padding, padding, padding)
    }

    private fun updateTheme(enabled: Boolean) {
        if (enabled) {
            // Uses the last color set; the default -1 as a raw color is 0xFFFFFFFF, opaque white,
            // so the stroke layer keeps its drawn colors.
            updateButtonColor(buttonColor, buttonColorIsResource)
        } else {
            drawDisableTheme()
        }
        // Calling super rather than setEnabled avoids re-entering this method through the
        // override.
        super.setEnabled(enabled)
    }

    fun updateButtonColor(customerColor: Int, isResource: Boolean) {
        buttonColor = customerColor
        buttonColorIsResource = isResource
        drawTheme(
            arrayOf(
                loadDrawable(R.drawable.ripple_circle_shape_background_without_stroke),
                paintDrawable(R.drawable.ripple_circle_shape_with_stroke, customerColor, isResource),
                loadDrawable(R.drawable.ripple_circle_shape_background)
            )
        )
    }

    private fun drawDisableTheme() {
        drawTheme(
            arrayOf(
                paintDrawable(R.drawable.ripple_circle_shape_with_stroke, R.color.gray, true)
            )
        )
    }

    override fun setEnabled(enabled: Boolean) = updateTheme(enabled)
}
