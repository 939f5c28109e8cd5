/*
 * Outlined button built from three layers: a fill tinted with the background attribute color, a
 * stroke tinted with the button color, and a ripple on top. The text color follows the stroke
 * color. When theme colors are present and not ignored, they always supply color2. As in the solid
 * button, updateTheme picks the color or the gray disabled stroke and then calls the superclass
 * setEnabled.
 */
package com.pelvifen.components.buttons

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import com.pelvifen.components.ComponentsModule
import com.pelvifen.components.R

class PelvifenCustomerStrokeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), IPelvifenButton {

    private var customerColor: Int = -1
    private var isCustomerColorResource: Boolean = true
    /**
     * Holds a color resource id from loadBackgroundColor, transparent when unset, so it is always
     * painted with isResource true.
     */
    private var backgroundColor: Int = -1
    private val shouldIgnoreTheme: Boolean = shouldIgnoreTheme(attrs)

    init {
        // Both attribute reads must finish before updateTheme below, which paints with these
        // values.
        loadAttrColor(attrs) { customerColor = it }
        loadBackgroundColor(attrs) { backgroundColor = it }

        ComponentsModule.mainFont?.let {
            typeface = it
        }

        updateTheme(isEnabled)
    }

    fun updateTheme(enabled: Boolean) {
        if (enabled) {
            if (ComponentsModule.customerThemeColors != null && !shouldIgnoreTheme) {
                updateButtonColor(ComponentsModule.customerThemeColors!!.color2, false)
            } else {
                updateButtonColor(customerColor, isCustomerColorResource)
            }
        } else {
            drawDisableTheme()
        }
        super.setEnabled(enabled)
    }

    override fun updateButtonColor(customerColor: Int, isResource: Boolean) {
        this.customerColor = customerColor
        this.isCustomerColorResource = isResource
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setColorAfterLollipop(customerColor, isResource)
        } else {
            setColorUntilLollipop(customerColor, isResource)
        }
        // A resource id is resolved with the current theme; a raw color, such as a theme color, is
        // applied directly.
        if (isResource) {
            setTextColor(ResourcesCompat.getColor(resources, customerColor, context.theme))
        } else {
            setTextColor(customerColor)
        }
    }

    /**
     * Two layers: the tinted fill, then the tinted stroke selector over it.
     */
    override fun setColorUntilLollipop(colorRes: Int, isResource: Boolean) {
        drawTheme(
            arrayOf(
                paintDrawable(R.drawable.pelvifen_ripple_background, backgroundColor, true),
                paintDrawable(R.drawable.pelvifen_ripple_stroke_selector, colorRes, isResource)
            )
        )
    }

    override fun setColorAfterLollipop(colorRes: Int, isResource: Boolean) {
        drawTheme(
            arrayOf(
                paintDrawable(
                    R.drawable.pelvifen_ripple_shape_without_stroke,
                    backgroundColor,
                    true
                ),
                paintDrawable(R.drawable.pelvifen_ripple_stroke, colorRes, isResource),
                loadDrawable(R.drawable.pelvifen_ripple_background)
            )
        )
    }

    /**
     * Draws only the gray stroke with no fill, and leaves the text color as it was last set.
     */
    private fun drawDisableTheme() {
        drawTheme(
            arrayOf(
                paintDrawable(R.drawable.pelvifen_ripple_stroke, R.color.gray, true)
            )
        )
    }

    /**
     * Routes enable changes through updateTheme, which redraws before it updates the enabled
     * state.
     */
    override fun setEnabled(enabled: Boolean) = updateTheme(enabled)
}
