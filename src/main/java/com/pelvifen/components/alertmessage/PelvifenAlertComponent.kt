/*
 * Wraps the description text view from the inflated alert layout and forwards text and size to it.
 * The init block reads the PelvifenAlertComponent attributes once, with fallbacks, and applies
 * them through the same updateText and updateTextSize that callers use later.
 */
package com.pelvifen.components.alertmessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvifen.R
import com.pelvifen.components.text.IPelvifenTextView
import com.pelvifen.databinding.LayoutAlertComponentSmallIconViewBinding

/**
 * Alert row whose text and size come from the PelvifenAlertComponent XML attributes or from the
 * IPelvifenTextView calls.
 */
class PelvifenAlertComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    IPelvifenTextView {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the binding
     * exists before init calls updateText; attachToParent true adds the inflated views to this
     * layout.
     */
    private val binding = LayoutAlertComponentSmallIconViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PelvifenAlertComponent)
        // Index 0: message text, index 1: text size
        val description = typedArray.getString(0).orElse()
        updateText(description)

        // The default is passed as a raw pixel count, so a missing size attribute yields 12 pixels
        // and no dimension conversion.
        val fontSize = typedArray.getDimensionPixelSize(
            1,
            DEFAULT_TEXT_SIZE,
        )
        typedArray.recycle()
        updateTextSize(fontSize)
    }

    override fun updateText(message: String) {
        binding.tvDescription.updateText(message)
    }

    override fun updateTextSize(size: Int) {
        binding.tvDescription.updateTextSize(size)
    }

    private fun String?.orElse(defaultMessage: String = DEFAULT_MESSAGE) = this ?: defaultMessage

    companion object {
        const val DEFAULT_MESSAGE = ""
        const val DEFAULT_TEXT_SIZE = 12
    }
}
