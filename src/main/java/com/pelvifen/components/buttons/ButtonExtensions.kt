/*
 * Helpers the buttons share for reading their custom XML attributes and for building layered
 * backgrounds. Each attribute reader gets a styled-attributes array, reads one value and recycles
 * the array before returning. A color travels either as a color resource id or as a raw ARGB int.
 * paintDrawable resolves ids and tints a loaded drawable, and drawTheme stacks the results as the
 * view's background.
 */
package com.pelvifen.components.buttons

import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.pelvifen.components.R

fun <T : View> T.paintDrawable(
    @DrawableRes resourceDrawable: Int,
    @ColorRes color: Int,
    fromResource: Boolean
): Drawable? {
    return loadDrawable(resourceDrawable)?.apply {
        // A resource id is resolved against the view's context; otherwise the int is used as the
        // color itself.
        val colorRes = if (fromResource) ContextCompat.getColor(context, color) else color
        // MULTIPLY scales each channel of the drawable, so white (0xFFFFFFFF) leaves its pixels
        // unchanged and 0xFF808080 roughly halves them.
        colorFilter = PorterDuffColorFilter(colorRes, PorterDuff.Mode.MULTIPLY)
    }
}

fun <T : View> T.loadDrawable(
    @DrawableRes resourceDrawable: Int
): Drawable? =
    ResourcesCompat.getDrawable(resources, resourceDrawable, context.theme)

fun <T : View> T.drawTheme(drawables: Array<Drawable?>) {
    // LayerDrawable draws the array in order, so the first element is the bottom layer.
    background = LayerDrawable(drawables)
}

fun <T : View> T.shouldIgnoreTheme(attrs: AttributeSet?) =
    context.obtainStyledAttributes(attrs, R.styleable.PelvifenCustomerButton).run {
        // Defaults to false when the attribute is absent; also lets recycle run after the value
        // has been read.
        getBoolean(R.styleable.PelvifenCustomerButton_ignoreTheme, false)
            .also { recycle() }
    }

fun <T : View> T.getOverrideColor(attrs: AttributeSet?) =
    context.obtainStyledAttributes(attrs, R.styleable.PelvifenCustomerButton).run {
        getEnum(R.styleable.PelvifenCustomerButton_overrideCustomerColor, OverrideColor.COLOR2)
            .also { recycle() }
    }

inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, default: T): T {
    val value = getInt(index, -1)
    // The stored integer is used as an ordinal, so 0, 1 and 2 pick COLOR1, COLOR2 and COLOR3; an
    // unset attribute returns the default.
    return if (value >= 0) enumValues<T>()[value] else default
}

fun <T : View> T.loadAttrColor(attrs: AttributeSet?, callback: (color: Int) -> Unit) =
    context.obtainStyledAttributes(attrs, R.styleable.PelvifenCustomerButton).run {
        val color = R.styleable.PelvifenCustomerButton_developmentColor
        if (hasValue(color)) {
            // getResourceId falls back to the default when the value is not a resource reference,
            // so the callback always receives an id and not a resolved color.
            callback(getResourceId(color, R.color.pelvifen_default_color))
        } else {
            callback(R.color.pelvifen_default_color)
        }
        recycle()
    }

fun <T : View> T.loadBackgroundColor(attrs: AttributeSet?, callback: (color: Int) -> Unit) =
    context.obtainStyledAttributes(attrs, R.styleable.PelvifenCustomerButton).run {
        val color = R.styleable.PelvifenCustomerButton_backgroundColor
        if (hasValue(color)) {
            // As in loadAttrColor, the callback gets a resource id, with transparent as the
            // fallback.
            callback(getResourceId(color, R.color.transparent))
        } else {
            callback(R.color.transparent)
        }
        recycle()
    }
