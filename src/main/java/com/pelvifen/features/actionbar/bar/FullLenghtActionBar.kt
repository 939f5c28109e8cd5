/*
 * Custom action bar that inflates its layout into itself and styles it fully while it is
 * constructed. It sets the background from ColorManager's first color, sets a left-arrow back
 * icon, and uses Picasso to load the establishment logo from a URL built with the shared database
 * access. Callers only supply the back button's click handler.
 */
package com.pelvifen.features.actionbar.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.databinding.ViewFullLenghtActionBarBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class FullLenghtActionBar(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's children are added directly to this
     * ConstraintLayout.
     */
    private val binding: ViewFullLenghtActionBarBinding = ViewFullLenghtActionBarBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * PelvifenStatics.databaseAccess must be set before this view is inflated, or the !! throws
     * during construction.
     */
    private val databaseAccess: DatabaseAccess = PelvifenStatics.databaseAccess!!

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding and
     * databaseAccess are ready here; moving this block above them would use them before they are
     * set.
     */
    init {
        setLayout()
    }

    private fun setLayout() {
        setTheBackgroundColorOfTheActionBar()
        setBackButtonIcon()
        setEstablishmentLogo()
    }

    private fun setTheBackgroundColorOfTheActionBar() {
        val headerColor1 = ColorManager.getColor1(context)
        binding.actionBarWebActivity.setBackgroundColor(headerColor1)
    }

    private fun setBackButtonIcon() {
        val leftArrowIcon = AppCompatResources.getDrawable(context, R.drawable.ic_left_arrow)
        binding.btnBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            leftArrowIcon, null, null, null
        )
    }

    private fun setEstablishmentLogo() {
        // The URL uses the establishment id read when the view is built, and nothing reloads it
        // later. INVISIBLE on error keeps the logo's space in the layout.
        val logoUrl = UrlBuilder.buildUrl(databaseAccess, "Establishment", databaseAccess.establishmentId)

        Picasso.get().load(logoUrl).into(binding.logo, object : Callback {
            override fun onSuccess() {
                binding.logo.visibility = VISIBLE
            }

            override fun onError(e: Exception?) {
                binding.logo.visibility = INVISIBLE
            }
        })
    }

    fun onClickBackButtonListener(onClickListener: OnClickListener) {
        binding.btnBack.setOnClickListener(onClickListener)
    }

}
