/*
 * Shows a non-cancelable, title-less dialog with a transparent window that lists four chargeback
 * steps, each with a number, a title and a message view. Its only settings are two optional fonts
 * passed through the secondary constructor. onViewCreated calls setupLayout, which applies
 * mainFont to the heading, the step numbers and the step titles, and secondFont to the step
 * messages. A null font leaves those views with the layout's typeface, and no click handling is
 * attached.
 */
package com.pelvifen.features.payments.dialog

import android.app.DialogFragment
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.pelvifen.databinding.DialogChargebackStepsBinding

class ChargebackStepsDialog : DialogFragment {

    //region Attributes
    private lateinit var binding: DialogChargebackStepsBinding

    /**
     * Both stay null with the no-argument constructor, and in that case setupLayout changes no
     * typeface.
     */
    private var mainFont: Typeface? = null
    private var secondFont: Typeface? = null
    //endregion

    constructor()

    constructor(mainFont: Typeface?, secondFont: Typeface?) : this() {
        this.mainFont = mainFont
        this.secondFont = secondFont
    }

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches cannot dismiss this dialog.
        this.isCancelable = false

        // Transparent window background and no title bar
        if (this.dialog != null && this.dialog!!.window != null) {
            this.dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // requestFeature must be called before content is attached to the window, so it runs
            // here ahead of inflation.
            this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogChargebackStepsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
    }
    //endregion

    private fun setupLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips content to the container's outline, a property available from Lollipop on;
            // earlier versions skip it.
            binding.dialogChargebackSteps.clipToOutline = true
        }

        mainFont?.let {
            binding.dialogChargebackStepsTitle.typeface = it

            binding.dialogChargebackStepsStep1Number.typeface = it
            binding.dialogChargebackStepsStep2Number.typeface = it
            binding.dialogChargebackStepsStep3Number.typeface = it
            binding.dialogChargebackStepsStep4Number.typeface = it

            binding.dialogChargebackStepsStep1Title.typeface = it
            binding.dialogChargebackStepsStep2Title.typeface = it
            binding.dialogChargebackStepsStep3Title.typeface = it
            binding.dialogChargebackStepsStep4Title.typeface = it
        }

        // Only the four message texts take the second font; the heading and step titles keep the
        // main font.
        secondFont?.let {
            binding.dialogChargebackStepsStep1Message.typeface = it
            binding.dialogChargebackStepsStep2Message.typeface = it
            binding.dialogChargebackStepsStep3Message.typeface = it
            binding.dialogChargebackStepsStep4Message.typeface = it
        }
    }
}
