/*
 * Inflates the numeric_keyboard layout into this ConstraintLayout and styles its twelve buttons
 * with the color that ColorManager.getColor2 returns. The order of buttonsIndexes drives two
 * things: which styling routine each button gets, and the number a caller receives when a button
 * is tapped. Positions 0 to 9 are the digit buttons, 10 is backspace and 11 is confirm, which
 * match the companion constants. Styling runs in init, straight after inflation, so
 * setOnButtonClickListener can be called any time after construction.
 */
package com.pelvifen.components.keyboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager

/**
 * The AttributeSet is non-null, so the view is meant to be built from XML or with an explicit
 * attribute set.
 */
class NumericKeyboard(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        /**
         * These values equal the positions of btn_backspace and btn_confirm in buttonsIndexes, so
         * a click callback can compare the index it receives against them.
         */
        const val BACKSPACE = 10
        const val CONFIRM = 11
    }

    /**
     * Reordering this array changes the index every click callback receives, and it would then
     * stop matching BACKSPACE and CONFIRM.
     */
    private val buttonsIndexes = arrayOf(
        R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
        R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_backspace, R.id.btn_confirm
    )
    /**
     * Kotlin runs property initializers and init blocks in the order they are written. This is
     * declared above init so it is already set when the buttons are styled; if it came later it
     * would still be 0 at that point.
     */
    private val customerColor: Int = ColorManager.getColor2(context)

    init {
        // Must run before styling, because every styling step looks its button up with
        // findViewById on the inflated children.
        inflate(context, R.layout.numeric_keyboard, this)
        setTheAppearanceOfTheNumericKeyboard(attrs)
    }

    private fun setTheAppearanceOfTheNumericKeyboard(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.NumericKeyboard).apply {
            // The two special ids are ImageButtons and the rest are plain Buttons, so each kind is
            // sent to a routine that fetches it with the matching view type.
            buttonsIndexes.forEach { buttonIndex ->
                when (buttonIndex) {
                    R.id.btn_backspace -> {
                        setTheAppearanceOfTheBackspaceButton(buttonIndex)
                    }
                    R.id.btn_confirm -> {
                        setTheAppearanceOfTheConfirmButton(buttonIndex)
                    }
                    else -> {
                        setTheAppearanceOfTheNumberButton(buttonIndex)
                    }
                }
            }
        }.recycle()
    }

    /**
     *  Backspace Button
     */
    private fun setTheAppearanceOfTheBackspaceButton(buttonIndex: Int) {
        val buttonElement = findViewById<ImageButton>(buttonIndex)
        setTheBackgroundOfTheBackspaceButton(buttonElement)
        setTheIconOfTheBackspaceButton(buttonElement)
    }

    private fun setTheBackgroundOfTheBackspaceButton(backspaceButton: ImageButton) {
        val backspaceDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.numeric_keyboard_stroke_oval_button_background, null
        )
        // Applies the same SRC_ATOP tint as the other buttons, coloring the oval outline while
        // keeping the drawable's shape and transparency.
        backspaceDrawable?.colorFilter = PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        backspaceButton.background = backspaceDrawable
    }

    private fun setTheIconOfTheBackspaceButton(backspaceButton: ImageButton) {
        val backspaceImageDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_backspace_button, null)
        // The cast requires ic_backspace_button to be a bitmap drawable; any other drawable type
        // throws ClassCastException here.
        val backspaceImageBitmap = backspaceImageDrawable as BitmapDrawable
        // Resizes to 40 by 30 raw pixels with filtering, not density-independent units, so the
        // icon's size on screen depends on the device density.
        val backspaceImageBitmapScaled = Bitmap.createScaledBitmap(backspaceImageBitmap.bitmap, 40, 30, true)
        val backspaceImageDrawableScaled = BitmapDrawable(resources, backspaceImageBitmapScaled)
        backspaceImageDrawableScaled.colorFilter = PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        backspaceButton.setImageDrawable(backspaceImageDrawableScaled)
    }

    /**
     *  Confirm Button
     */
    private fun setTheAppearanceOfTheConfirmButton(buttonIndex: Int) {
        val buttonElement = findViewById<ImageButton>(buttonIndex)
        setTheBackgroundOfTheConfirmButton(buttonElement)
        setTheIconOfTheConfirmButton(buttonElement)
    }

    private fun setTheBackgroundOfTheConfirmButton(confirmButton: ImageButton) {
        val confirmButtonDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.numeric_keyboard_solid_oval_button_background, null
        )
        confirmButtonDrawable?.colorFilter = PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        confirmButton.background = confirmButtonDrawable
    }

    private fun setTheIconOfTheConfirmButton(confirmButton: ImageButton) {
        // Only the background is tinted for this button; the check icon is scaled exactly like the
        // backspace icon but keeps its own colors.
        val confirmButtonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_check, null)
        val confirmButtonBitmap = confirmButtonDrawable as BitmapDrawable
        val confirmButtonBitmapScaled = Bitmap.createScaledBitmap(confirmButtonBitmap.bitmap, 40, 30, true)
        val confirmButtonDrawableScaled = BitmapDrawable(resources, confirmButtonBitmapScaled)
        confirmButton.setImageDrawable(confirmButtonDrawableScaled)
    }

    /**
     *  Numbers Buttons
     */
    private fun setTheAppearanceOfTheNumberButton(buttonIndex: Int) {
        val buttonElement = findViewById<Button>(buttonIndex)
        setTheTextColorOfTheNumberButton(buttonElement)
        setTheBackgroundOfTheNumberButton(buttonElement)
    }

    private fun setTheTextColorOfTheNumberButton(numberButton: Button) {
        // Digit buttons use the customer color for their text as well as their background.
        numberButton.setTextColor(customerColor)
    }

    private fun setTheBackgroundOfTheNumberButton(numberButton: Button) {
        val buttonDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.numeric_keyboard_button_background, null
        )
        buttonDrawable?.colorFilter = PorterDuffColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)
        numberButton.background = buttonDrawable
    }


    /**
     * The callback receives the button's position in buttonsIndexes, not its view id. For example,
     * tapping btn_7 passes 7 and tapping btn_confirm passes 11, which equals CONFIRM. Calling this
     * again replaces the listeners set by the previous call.
     */
    fun setOnButtonClickListener(onButtonClicked: (destinationCell: Int) -> Unit) {
        for (i in buttonsIndexes.indices) {
            findViewById<View>(buttonsIndexes[i]).setOnClickListener {
                onButtonClicked(i)
            }
        }
    }

}
