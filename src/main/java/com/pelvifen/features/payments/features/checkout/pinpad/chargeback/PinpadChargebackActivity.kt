/*
 * Shows a chargeback screen with a title, a description, four Dropdown views and a button.
 * onCreate sets the content view first, then setupLayout applies the configured fonts and tints
 * the button background, then setBehavior wires the clicks. The four dropdowns work as an
 * accordion: opening one closes the other three, so at most one is open at a time. The button
 * closes the screen.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.chargeback

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.databinding.ActivityPinpadChargebackBinding
import com.pelvifen.features.base.feature.BaseActivity

class PinpadChargebackActivity : BaseActivity(), PinpadChargebackContract.View {

    /**
     * Built lazily on first access. setContentView in onCreate is that first access, so the views
     * exist before setupLayout and setBehavior use them.
     */
    private val binding: ActivityPinpadChargebackBinding by lazy {
        ActivityPinpadChargebackBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupLayout()
        setBehavior()
    }

    fun setupLayout() {
        val databaseAccess = PelvifenStatics.databaseAccess
        // PelvifenStatics.databaseAccess must be set before this screen is created, or the !!
        // throws. The next line reuses the same checked value.
        val tfRegular = FontFactory.getInstance().getFont(applicationContext, Configs.getMainFont(databaseAccess!!))
        val tfLight = FontFactory.getInstance().getFont(applicationContext, Configs.getSecondFont(databaseAccess))

        binding.pinpadChargebackTitle.typeface = tfRegular
        binding.pinpadChargebackDescription.typeface = tfLight

        // The cast throws ClassCastException unless custom_border_line inflates to a
        // GradientDrawable (a shape drawable). setColor then fills it with the configured color.
        val buttonBackground = resources.getDrawable(R.drawable.custom_border_line) as GradientDrawable
        buttonBackground.setColor(ColorManager.getColor2(this))

        // setBackground only exists from API 16 (JELLY_BEAN), so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            binding.pinpadChargebackButton.setBackgroundDrawable(buttonBackground)
        else
            binding.pinpadChargebackButton.background = buttonBackground
    }

    private fun setBehavior() {
        // Tapping an open dropdown closes only that one. Tapping a closed one opens it and closes
        // the others. For example, with dropdown2 open, tapping dropdown1 leaves dropdown1 open
        // and dropdown2 closed.
        binding.dropdown1.setOnClickListener {
            if (binding.dropdown1.opened)
                binding.dropdown1.close()
            else {
                binding.dropdown1.open()
                binding.dropdown2.close()
                binding.dropdown3.close()
                binding.dropdown4.close()
            }
        }

        // Same toggle pattern as dropdown1, with dropdown2 as the one opened.
        binding.dropdown2.setOnClickListener {
            if (binding.dropdown2.opened)
                binding.dropdown2.close()
            else {
                binding.dropdown1.close()
                binding.dropdown2.open()
                binding.dropdown3.close()
                binding.dropdown4.close()
            }
        }

        // Same toggle pattern, with dropdown3 as the one opened.
        binding.dropdown3.setOnClickListener {
            if (binding.dropdown3.opened)
                binding.dropdown3.close()
            else {
                binding.dropdown1.close()
                binding.dropdown2.close()
                binding.dropdown3.open()
                binding.dropdown4.close()
            }
        }

        // Same toggle pattern, with dropdown4 as the one opened.
        binding.dropdown4.setOnClickListener {
            if (binding.dropdown4.opened)
                binding.dropdown4.close()
            else {
                binding.dropdown1.close()
                binding.dropdown2.close()
                binding.dropdown3.close()
                binding.dropdown4.open()
            }
        }

        // The button does nothing but finish this activity.
        binding.pinpadChargebackButton.setOnClickListener {
            finish()
        }
    }
}
