/*
 * Solid button whose fill is tinted with either a theme color from ComponentsModule or the color
 * read from its XML attributes. Construction reads the attributes and the font, then calls
 * updateTheme. Enabling redraws with the chosen color, disabling draws a gray fill, and both end
 * in the superclass setEnabled. Which layers are drawn depends on the API level.
 */
package com.pelvifen.components.buttons

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.pelvifen.components.ComponentsModule
import com.pelvifen.components.R

class PelvifenCustomerSolidButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), IPelvifenButton {

    /**
     * Overwritten in init by loadAttrColor with a resource id, which matches the true flag below.
     */
    private var customerColor: Int = -1
    private var customerColorIsResource: Boolean = true
    /**
     * Property initializers and init blocks run in declaration order, so this value and
     * overrideColor are ready before updateTheme runs in init.
     */
    private val shouldIgnoreTheme: Boolean = shouldIgnoreTheme(attrs)
    private val overrideColor: OverrideColor

    init {
        loadAttrColor(attrs) { customerColor = it }

        ComponentsModule.mainFont?.let {
            typeface = it
        }

        // Defaults to COLOR2 when the attribute is absent.
        overrideColor = getOverrideColor(attrs)

        updateTheme(isEnabled)
    }

    fun updateTheme(enabled: Boolean) {
        if (enabled) {
            // Theme colors are raw ints. The fallback color is a resource id unless a raw color was applied.
            if (ComponentsModule.customerThemeColors != null && !shouldIgnoreTheme) {
                updateButtonColor(
                    ButtonUtils.getColorByOverrideAttribute(overrideColor),
                    false
                )
            } else {
                updateButtonColor(customerColor, customerColorIsResource)
            }
        } else {
            drawDisableTheme()
        }
        super.setEnabled(enabled)
    }

    override fun updateButtonColor(customerColor: Int, isResource: Boolean) {
        this.customerColor = customerColor
        this.customerColorIsResource = isResource
        // LOLLIPOP is API 21, so 21 itself takes the single-layer path below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setColorAfterLollipop(customerColor, isResource)
        } else {
            setColorUntilLollipop(customerColor, isResource)
        }
    }

    override fun setColorUntilLollipop(colorRes: Int, isResource: Boolean) {
        drawTheme(
            arrayOf(
                paintDrawable(R.drawable.pelvifen_ripple_background, colorRes, isResource)
            )
        )
    }

    /**
     * The tinted shape sits underneath and the untinted ripple drawable sits on top.
     */
    override fun setColorAfterLollipop(colorRes: Int, isResource: Boolean) {
        drawTheme(
            arrayOf(
                paintDrawable(R.drawable.pelvifen_ripple_shape_without_stroke, colorRes, isResource),
                loadDrawable(R.drawable.pelvifen_ripple_background)
            )
        )
    }

    /**
     * Leaves customerColor untouched, so the next enable restores the previous color.
     */
    private fun drawDisableTheme() {
        drawTheme(
            arrayOf(
                paintDrawable(
                    R.drawable.pelvifen_ripple_shape_without_stroke,
                    R.color.gray,
                    true
                )
            )
        )
    }

    /**
     * Calls updateTheme, so the gray or colored background is drawn before the enabled state
     * changes.
     */
    override fun setEnabled(enabled: Boolean) = updateTheme(enabled)
}
