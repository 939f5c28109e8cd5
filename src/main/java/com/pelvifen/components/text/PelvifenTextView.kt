/*
 * A text view that applies a main or secondary font chosen by a styleable attribute and can
 * re-render its XML text as HTML. updateText parses its input as compact-mode HTML. updateTextSize
 * takes pixels and converts them to sp.
 */
package com.pelvifen.components.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.components.ComponentsModule

class PelvifenTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IPelvifenTextView {

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.PelvifenTextView
        ).apply {
            // Styleable index 1: font type, index 0: whether the text is HTML
            val fontType = CustomerFontType.values()[getInt(
                1,
                CustomerFontType.MAIN.ordinal
            )]

            // No font is applied while PelvifenStatics.databaseAccess is null, so the view keeps
            // its inherited typeface.
            PelvifenStatics.databaseAccess?.let {
                setTypeFace(
                    fontType,
                    it
                )
            }

            if (getBoolean(0, false)) {
                // At this point text holds the XML-supplied value already set by the superclass
                // constructor, so it is set again as parsed HTML.
                updateText(text.toString())
            }
            recycle()
        }
    }

    private fun setTypeFace(customerFontType: CustomerFontType, dba: DatabaseAccess) {
        when (customerFontType) {
            CustomerFontType.MAIN -> ComponentsModule.getMainFontOutsideModule()?.let {
                super.setTypeface(it)
            }
            CustomerFontType.SECONDARY -> ComponentsModule.getSecondaryFontOutsideModule()?.let {
                super.setTypeface(it)
            }
        }
    }

    override fun updateText(message: String) {
        super.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT))
    }

    override fun updateTextSize(size: Int) {
        // Example: 36 px at scaledDensity 3.0 gives 12 sp, which setTextSize scales back to 36 px.
        super.setTextSize(size / resources.displayMetrics.scaledDensity)
    }

    private enum class CustomerFontType {
        MAIN, SECONDARY
    }
}
