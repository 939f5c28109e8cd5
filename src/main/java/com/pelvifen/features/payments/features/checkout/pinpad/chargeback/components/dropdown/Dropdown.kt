/*
 * A LinearLayout that inflates its own children: a selected-item line, a description and an arrow.
 * Each constructor works out a text and a description and passes them to init. Attribute-based
 * constructors read them from XML, while the code-only constructor uses empty strings. init
 * inflates the layout, sets the texts and fonts and tints the arrow. open and close show or hide
 * the description and rotate the arrow, recording the result in opened, which the activity's
 * listeners read to decide which of the two to call.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.chargeback.components.dropdown

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.databinding.ViewDropdownBinding

class Dropdown : LinearLayout {

    /**
     * Built from code there are no XML attributes, so both texts start empty.
     */
    constructor (context: Context) : super(context) {
        init("", "")
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The attributes are read before init because init needs both strings to fill the views.
        init(getTextAttr(attrs), getDescriptionAttr(attrs))
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(getTextAttr(attrs), getDescriptionAttr(attrs))
    }

    private lateinit var binding: ViewDropdownBinding
    /**
     * Holds the result of the last open or close call.
     */
    var opened = false

    fun init(
        text: String,
        description: String
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated views become children of this Dropdown.
        binding = ViewDropdownBinding.inflate(inflater, this, true)

        setLayout(text, description)
        setBehavior()
    }

    private fun setLayout(
        text: String,
        description: String
    ) {
        val databaseAccess = PelvifenStatics.databaseAccess
        // As in the activity, the !! throws if PelvifenStatics.databaseAccess is unset when the
        // view is built.
        val tfRegular: Typeface? = FontFactory.getInstance().getFont(context, Configs.getMainFont(databaseAccess!!))
        val tfLight = FontFactory.getInstance().getFont(context, Configs.getSecondFont(databaseAccess))

        binding.selectedSpinnerItem.text = text
        binding.selectedSpinnerItem.typeface = tfRegular

        binding.dropdownDescription.text = description
        binding.dropdownDescription.typeface = tfLight

        // SRC_ATOP tints only the arrow's drawn pixels, so its shape is kept and its color
        // replaced.
        binding.arrowDropdown.setColorFilter(
            resources.getColor(R.color.chargeback_item_title),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setBehavior() {

    }

    /**
     * Resolves the Attributes styleable from attrs and the theme. An unset text gives null, which
     * becomes an empty string. recycle runs in finally so the TypedArray is released even if
     * reading fails.
     */
    private fun getTextAttr(attrs: AttributeSet?): String {
        val ta =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.Attributes,
                0, 0
            )
        return try {
            ta.getString(
                R.styleable.Attributes_text
            ) ?: ""
        } finally {
            ta.recycle()
        }
    }

    /**
     * Same lookup as getTextAttr, but for the description attribute, also defaulting to an empty
     * string.
     */
    private fun getDescriptionAttr(attrs: AttributeSet?): String {
        val ta =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.Attributes,
                0, 0
            )
        return try {
            ta.getString(
                R.styleable.Attributes_description
            ) ?: ""
        } finally {
            ta.recycle()
        }
    }

    /**
     * Rotating the arrow by 180 degrees flips it, and the description becomes visible.
     */
    fun open() {
        binding.arrowDropdown.rotation = 180f
        binding.dropdownDescription.visible()
        opened = true
    }

    /**
     * Resets the arrow to 0 degrees and hides the description.
     */
    fun close() {
        binding.arrowDropdown.rotation = 0f
        binding.dropdownDescription.gone()
        opened = false
    }
}
