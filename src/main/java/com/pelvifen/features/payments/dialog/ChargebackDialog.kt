/*
 * Shows a dialog that cannot be cancelled, with a message, either a title or an image, and an OK
 * button tinted with ColorManager's second color. onCreateView clears the window background and
 * title bar, then inflates the binding. onViewCreated fills the views in setupLayout and then
 * wires the button in setupBehaviours. Each OK press goes to the listener last passed to
 * setOnClickListener.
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
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogChargebackBinding

class ChargebackDialog (private val title: String = "",
                        private val message: CharSequence,
                        private val image: Int = 0,
                        private val textOKButton: String = "",
                        private val mainFont: Typeface?,
                        private val secondFont: Typeface?) : DialogFragment() {

    /**
     * The framework uses this no-argument constructor to re-create the fragment. Such an instance
     * shows an empty message, no title or image, and the layout's fonts.
     */
    constructor() : this("", "", 0, "", null, null)

    interface OnClickListener {
        fun onOK()
    }

    private lateinit var binding: DialogChargebackBinding

    private var onClickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps do not dismiss the dialog, and the OK handler here does
        // not dismiss it either.
        isCancelable = false
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A window feature must be requested before content is set, so this runs before the
            // view is returned.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogChargebackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        (binding.dialogChargebackButtonInside.background as GradientDrawable).setColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) binding.dialogChargebackButtonInside.clipToOutline = true
        (binding.dialogChargebackButtonOkButton.background as GradientDrawable).setColor(ColorManager.getColor2(context))
        binding.dialogChargebackButtonOkButton.setTextColor(Color.WHITE)

        // A non-empty title wins over the image. Given title "Refund" and a drawable id, only the
        // title is made visible; with neither, both keep their layout visibility.
        if (title != "") {
            binding.dialogChargebackButtonTitle.text = title
            binding.dialogChargebackButtonTitle.visible()
        } else if (image != 0) {
            binding.dialogChargebackButtonImage.setBackgroundResource(image);
            binding.dialogChargebackButtonImage.visible()
        }

        // An empty label keeps the button text defined in the layout.
        if (textOKButton != "") binding.dialogChargebackButtonOkButton.text = textOKButton
        binding.dialogChargebackButtonMessage.text = message

        mainFont?.let {
            binding.dialogChargebackButtonTitle.typeface = mainFont
        }

        secondFont?.let {
            binding.dialogChargebackButtonMessage.typeface = secondFont
            binding.dialogChargebackButtonOkButton.typeface = secondFont
            binding.dialogChargebackButtonOkButton.typeface = secondFont
        }
    }

    private fun setupBehaviours() {
        // The listener field is read at click time, so setOnClickListener works whether it is
        // called before or after the view exists.
        binding.dialogChargebackButtonOkButton.setOnClickListener { onClickListener?.onOK() }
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
