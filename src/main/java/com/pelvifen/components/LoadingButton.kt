/*
 * Provides a button that switches between a normal and a loading look: in the normal state it
 * shows its label and can be clicked, and in the loading state it disables itself, shows a
 * progress bar and swaps in a loading label. The constructor reads XML attributes into private
 * fields and builds the background, then refreshState applies the current state. Every later
 * change goes through setState, which reapplies enablement, visibility, sizes, label text and
 * margin. The background depends on the API level: a state list with a blended pressed color below
 * Lollipop, or a gray ripple over an enabled/disabled state list from Lollipop on.
 */
package com.pelvifen.components

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import com.pelvifen.databinding.LoadingButtonBinding

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultStyleAttribute: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyleAttribute) {
    /**
     * Inflates the layout and attaches it to this view, so binding.root is used as the
     * ConstraintLayout whose constraints setLabelMarginStart edits.
     */
    private val binding = LoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var state: LoadingButtonState = LoadingButtonState.Normal
    private var label: String? = null
    private var loadingLabel: String? = null
    /**
     * Stored in sp, not pixels, because the value is later given to TextView.textSize.
     */
    private var labelSize: Float? = null
    /**
     * Label start margin, progress bar width and progress bar height are in pixels, and they stay
     * null only when no attributes were passed.
     */
    private var labelMarginStart: Int? = null
    private var progressBarWidth: Int? = null
    private var progressBarHeight: Int? = null

    /**
     * setLayout must run first, because refreshState reads the fields it fills.
     */
    init {
        setLayout(attributeSet)
        refreshState()
    }

    private fun setState(value: LoadingButtonState) {
        state = value
        refreshState()
    }

    @SuppressLint("ResourceType")
    private fun setLayout(attributeSet: AttributeSet?) {
        //Verify if some styleable params were declared
        attributeSet?.let {
            // The numeric indices below are positions in the LoadingButton styleable array, so
            // they must match the order of its attributes. With a null attribute set nothing here
            // runs, and the labels stay null.
            val typedArray = context.obtainStyledAttributes(it, com.pelvifen.R.styleable.LoadingButton)
            setLoadingButtonBackground(
                typedArray.getColor(
                    0,
                    resources.getColor(com.pelvifen.R.color.pelvifen_default_color)
                )
            )
            label = typedArray.getString(1)
            loadingLabel = typedArray.getString(4)
            // TextView.textSize expects sp, so the pixel dimension is divided by scaledDensity.
            // For example, 32px at a scaledDensity of 2 gives 16sp. A missing attribute gives null.
            labelSize =
                if (typedArray.hasValue(3)) typedArray.getDimensionPixelSize(3, 0)
                    .toFloat().div(resources.displayMetrics.scaledDensity) else null
            labelMarginStart =
                typedArray.getDimensionPixelSize(
                    2,
                    0
                )
            progressBarWidth =
                typedArray.getDimensionPixelSize(
                    6,
                    0
                )
            progressBarHeight =
                typedArray.getDimensionPixelSize(
                    5,
                    0
                )

            typedArray.recycle()
        }
    }

    /**
     * Update the background colors of the component
     * @param [color] define the integer value of the background color to be set
     */
    fun setLoadingButtonBackground(color: Int) {
        background =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) createBackgroundUntilLollipop(
                color
            ) else createBackgroundAfterLollipop(color)
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the order here matters. A view
     * that is enabled and pressed skips the first entry, which also needs focus, and matches the
     * second, which gives the pressed drawable. A disabled view that is not pressed or focused
     * reaches the fourth entry and gets the disabled background.
     */
    private fun createBackgroundUntilLollipop(color: Int): StateListDrawable {
        val buttonCornerRadius = resources.getDimension(R.dimen.pelvifen_customer_button_corners)
        val buttonContainerDrawable = createEnabledStateDrawable(color, buttonCornerRadius)
        val buttonPressedContainerDrawable = createPressedStateDrawable(color, buttonCornerRadius)
        val buttonLoadingContainerDrawable = AppCompatResources.getDrawable(context, com.pelvifen.R.drawable.loading_button_disabled_background)

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_focused), buttonPressedContainerDrawable)
            addState(intArrayOf(android.R.attr.state_pressed), buttonPressedContainerDrawable)
            addState(intArrayOf(android.R.attr.state_focused), buttonPressedContainerDrawable)
            addState(intArrayOf(-android.R.attr.state_enabled), buttonLoadingContainerDrawable)
            addState(intArrayOf(android.R.attr.state_enabled), buttonContainerDrawable)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createBackgroundAfterLollipop(color: Int): RippleDrawable {
        val buttonCornerRadius = resources.getDimension(R.dimen.pelvifen_customer_button_corners)
        val buttonContainerDrawable = createEnabledStateDrawable(color, buttonCornerRadius)
        val buttonLoadingContainerDrawable = AppCompatResources.getDrawable(context, com.pelvifen.R.drawable.loading_button_disabled_background)
        // This state list is passed as the ripple's content layer, and the mask argument is null.
        // The disabled/enabled background therefore switches with state while the gray ripple
        // draws over it.
        val mask =  StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_enabled), buttonLoadingContainerDrawable)
            addState(intArrayOf(android.R.attr.state_enabled), buttonContainerDrawable)
        }
        val colorPressedStateList = ColorStateList.valueOf(resources.getColor(R.color.gray_ripple))
        return RippleDrawable(colorPressedStateList, mask , null)
    }

    private fun createEnabledStateDrawable(color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = radius
        }
    }

    private fun createPressedStateDrawable(color: Int, radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // blendARGB with a ratio of 0.8 weights the given color at 80% and gray at 20%. For
            // example, a red channel of 200 in the color and 100 in gray gives 0.2×100 + 0.8×200 =
            // 180.
            setColor(ColorUtils.blendARGB(resources.getColor(com.pelvifen.R.color.gray), color, 0.8f))
            cornerRadius = radius
        }
    }

    private fun refreshState() {
        isEnabled = state.isEnabled
        isClickable = state.isEnabled
        // Called after isEnabled changes so the state-list background redraws with the disabled or
        // enabled drawable.
        refreshDrawableState()
        // The label and progress bar copy the enabled and clickable flags, so in Loading they also
        // ignore touches.
        binding.loadingButtonLabel.isEnabled = state.isEnabled
        binding.loadingButtonLabel.isClickable = state.isEnabled
        binding.loadingButtonProgressBar.isEnabled = state.isEnabled
        binding.loadingButtonProgressBar.isClickable = state.isEnabled
        binding.loadingButtonProgressBar.visibility = (state.progressVisibility)
        // Sizes are reapplied on every state change. A null label size keeps the current text
        // size, and other null fields fall back to 0.
        labelSize?.let { binding.loadingButtonLabel.textSize = it }
        setProgressBarIconWidth(progressBarWidth ?: 0)
        setProgressBarIconHeight(progressBarHeight ?: 0)

        // The when is exhaustive over the sealed state. Normal shows label with no margin, and
        // Loading shows loadingLabel offset by the configured start margin.
        when (state) {
            LoadingButtonState.Normal -> {
                binding.loadingButtonLabel.text = label
                setLabelMarginStart(0)
            }
            LoadingButtonState.Loading -> {
                binding.loadingButtonLabel.text = loadingLabel
                setLabelMarginStart(labelMarginStart ?: 0)
            }
        }
    }

    /**
     * Clones the current constraints of the root, changes only the label's start margin, and
     * applies them back, leaving all other constraints as they were.
     */
    private fun setLabelMarginStart(labelMarginStart: Int) {
        val sets = ConstraintSet()
        sets.clone(binding.root)
        sets.setMargin(com.pelvifen.R.id.loading_button_label, ConstraintSet.START, labelMarginStart)
        sets.applyTo(binding.root)
    }

    /**
     * The changed params are assigned back and requestLayout is called so the new size takes
     * effect on the next layout pass.
     */
    private fun setProgressBarIconWidth(width: Int) {
        binding.loadingButtonProgressBar.layoutParams =
            binding.loadingButtonProgressBar.layoutParams.apply {
                this.width = width
            }
        binding.loadingButtonProgressBar.requestLayout()
    }

    private fun setProgressBarIconHeight(height: Int) {
        binding.loadingButtonProgressBar.layoutParams =
            binding.loadingButtonProgressBar.layoutParams.apply {
                this.height = height
            }
        binding.loadingButtonProgressBar.requestLayout()
    }

    /**
     * Use this function to set the state to loading. It should show the progress bar and hide the label
     */
    fun setLoading() = setState(LoadingButtonState.Loading)

    /**
     * Use this function to set the normal state of the component
     */
    fun setNormal() = setState(LoadingButtonState.Normal)

    /**
     * Use this function to set the label text to be shown to user
     * @param [resId] define the resource id for string to use to set the text at label view
     */
    fun setText(resId: Int) {
        // Only stores the text. The label view shows it the next time refreshState runs in the
        // Normal state, such as after setNormal.
        label = context.resources.getString(resId)
    }

    /**
     * Use this function to set the label text to be shown to user
     * @param [text] define the string for text to be shown in label view
     */
    fun setText(text: String) {
        label = text
    }

    /**
     * The same listener is set on the label and progress bar, so a tap on either child also
     * reaches it.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
        with(binding) {
            loadingButtonLabel.setOnClickListener(onClickListener)
            loadingButtonProgressBar.setOnClickListener(onClickListener)
        }
    }

    /**
     * Each state carries the enabled flag and the progress bar visibility that refreshState
     * applies: Normal is enabled with the bar GONE, and Loading is disabled with the bar VISIBLE.
     */
    sealed class LoadingButtonState(val isEnabled: Boolean, val progressVisibility: Int) {
        object Normal : LoadingButtonState(true, GONE)
        object Loading : LoadingButtonState(false, VISIBLE)
    }
}
