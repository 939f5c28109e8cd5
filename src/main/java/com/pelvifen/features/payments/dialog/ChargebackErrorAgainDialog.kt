/*
 * Shows a dialog that cannot be cancelled, with a message, a second message line, either a title
 * or an image, and a gray OK button. onCreateView clears the window background and title bar, then
 * inflates the binding. onViewCreated fills the views in setupLayout before setupBehaviours wires
 * the button. Each press goes to whichever listener was last given to setOnClickListener.
 */
package com.pelvifen.features.payments.dialog

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.pelvifen.R
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogChargebackErrorAgainBinding

class ChargebackErrorAgainDialog(private val title: String = "",
                                 private val message: CharSequence,
                                 private val image: Int = 0,
                                 private val textOKButton: String = "",
                                 private val mainFont: Typeface?,
                                 private val secondFont: Typeface?) : DialogFragment() {

    /**
     * The framework uses this no-argument constructor to re-create the fragment. Such an instance
     * has an empty message, no title or image, and the layout's fonts.
     */
    constructor() : this("", "", 0, "", null, null)

    interface OnClickListener {
        fun onOK()
    }

    private lateinit var binding: DialogChargebackErrorAgainBinding

    /**
     * Stays null until setOnClickListener runs, so presses before then do nothing.
     */
    private var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps cannot close the dialog, and the OK handler here does not
        // close it either.
        isCancelable = false
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A window feature has to be requested before content is set, which is why this
            // precedes inflation.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogChargebackErrorAgainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        (binding.dialogChargebackErrorAgainButtonInside.background as GradientDrawable).setColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) binding.dialogChargebackErrorAgainButtonInside.clipToOutline = true
        (binding.dialogChargebackErrorAgainButtonOkButton.background as GradientDrawable).setColor(resources.getColor(R.color.payments_gray))
        binding.dialogChargebackErrorAgainButtonOkButton.setTextColor(resources.getColor(R.color.dialog_chargeback_steps_message_text))

        // A non-empty title takes precedence: with title "Error" and an image id, only the title
        // becomes visible. With an empty title and image 0, neither is shown.
        if (title != "") {
            binding.dialogChargebackErrorAgainButtonTitle.text = title
            binding.dialogChargebackErrorAgainButtonTitle.visible()
        } else if (image != 0) {
            binding.dialogChargebackErrorAgainButtonImage.setBackgroundResource(image)
            binding.dialogChargebackErrorAgainButtonImage.visible()
        }

        // An empty string leaves the layout's button label in place.
        if (textOKButton != "") binding.dialogChargebackErrorAgainButtonOkButton.text = textOKButton
        binding.dialogChargebackErrorAgainButtonMessage.text = message

        mainFont?.let {
            binding.dialogChargebackErrorAgainButtonTitle.typeface = mainFont
        }

        // The second message line gets only the secondary font, because no constructor parameter
        // sets its text.
        secondFont?.let {
            binding.dialogChargebackErrorAgainButtonMessage.typeface = secondFont
            binding.dialogChargebackErrorAgainButtonMessage2.typeface = secondFont
            binding.dialogChargebackErrorAgainButtonOkButton.typeface = secondFont
        }

        binding.dialogChargebackErrorAgainButtonOkButton.isClickable = false
        binding.dialogChargebackErrorAgainButtonOkButton.isActivated = false
    }

    private fun setupBehaviours() {
        // The listener is looked up on each press, so setOnClickListener may be called before or
        // after the view is built.
        binding.dialogChargebackErrorAgainButtonOkButton.setOnClickListener { onClickListener?.onOK() }
    }

    /*
    ----------------------------------------------------------------------------------------------
    ----------------------------------------- ACTION LISTENER ------------------------------------
    ----------------------------------------------------------------------------------------------
     */
    fun setOnClickListener(onOkClickListener: OnClickListener) {
        onClickListener = onOkClickListener
    }
}
