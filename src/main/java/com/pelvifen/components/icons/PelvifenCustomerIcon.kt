/*
 * Tints this image view once, at construction, with one color laid over its visible pixels. If
 * ComponentsModule supplies customer theme colors, their color2 is used and XML attributes are
 * never read. Otherwise the color comes from the developmentColor attribute, or from
 * pelvifen_default_color when that attribute is absent.
 */
package com.pelvifen.components.icons

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.pelvifen.components.ComponentsModule
import com.pelvifen.components.R

class PelvifenCustomerIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Set only inside the apply block below, so it is true exactly when customerThemeColors was
     * non-null.
     */
    private var isValidCustomerColor = false

    init {
        ComponentsModule.customerThemeColors?.apply {
            isValidCustomerColor = true
            setColor(color2)
        }

        if (isValidCustomerColor.not()) {
            val styles =
                context.obtainStyledAttributes(attrs, R.styleable.PelvifenCustomerIcon)
            styles.apply {
                // The attribute holds a color resource reference, which getResourceId turns into
                // an id and ContextCompat resolves to a color int.
                if (hasValue(R.styleable.PelvifenCustomerButton_developmentColor)) {
                    setColor(
                        ContextCompat.getColor(
                            context,
                            getResourceId(
                                R.styleable.PelvifenCustomerButton_developmentColor,
                                R.color.pelvifen_default_color
                            )
                        )
                    )
                } else {
                    setColor(ContextCompat.getColor(context, R.color.pelvifen_default_color))
                }
            }.recycle()
        }
    }

    /**
     * SRC_ATOP keeps the image's alpha and replaces the color of every visible pixel, so the icon
     * keeps its shape and takes one flat color.
     */
    private fun setColor(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
