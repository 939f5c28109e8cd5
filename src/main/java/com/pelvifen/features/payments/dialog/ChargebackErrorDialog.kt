/*
 * Shows a non-cancelable chargeback error dialog whose title, message, image, button text and
 * fonts are passed through the secondary constructor and held in fields until the view exists.
 * onCreateView makes the window transparent and title-less and inflates the binding. onViewCreated
 * then applies the stored values in setupLayout and wires clicks in setupBehaviours, so both rely
 * on the binding being set first. Taps on the retry button and on the second message are forwarded
 * to an OnClickListener registered through setOnClickListener; without one, taps do nothing.
 */
package com.pelvifen.features.payments.dialog

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogChargebackErrorBinding

class ChargebackErrorDialog : DialogFragment {

    //region Attributes
    private lateinit var binding: DialogChargebackErrorBinding

    /**
     * Receiver of both click callbacks; it stays null until setOnClickListener is called, and
     * clicks are ignored while it is null.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * An empty title or button text and an image of 0 mean "keep the layout's own content",
     * because setupLayout only applies non-empty or non-zero values.
     */
    private var title = ""
    private var message: CharSequence = ""
    private var textOKButton = ""
    private var image: Int = 0
    private var mainFont: Typeface? = null
    private var secondFont: Typeface? = null
    //endregion

    constructor()

    /**
     * Only copies the arguments into fields; nothing reads them until onViewCreated runs
     * setupLayout.
     */
    constructor(
        title: String = "",
        message: CharSequence,
        image: Int = 0,
        textOKButton: String = "",
        mainFont: Typeface?,
        secondFont: Typeface?
    ) : this() {
        this.title = title
        this.message = message
        this.image = image
        this.textOKButton = textOKButton
        this.mainFont = mainFont
        this.secondFont = secondFont
    }

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches cannot close the dialog, so it stays open until code
        // dismisses it.
        this.isCancelable = false

        // Transparent window background and no title bar
        if (this.dialog != null && this.dialog!!.window != null) {
            this.dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // requestFeature has to run before content is attached to the window, which is why it
            // is done here before inflating.
            this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogChargebackErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupBehaviours()
    }
    //endregion

    private fun setupLayout() {
        // The cast requires the layout to give this view a shape background; any other drawable
        // type throws ClassCastException.
        val shapeDrawable = binding.dialogChargebackErrorButtonInside.background as GradientDrawable
        shapeDrawable.setColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clipToOutline only exists from Lollipop on, so older devices skip clipping the
            // content to the rounded outline.
            binding.dialogChargebackErrorButtonInside.clipToOutline = true
        }

        val backgroundGradientDrawable = binding.dialogChargebackErrorButtonTryAgainButton.background as GradientDrawable
        backgroundGradientDrawable.setColor(ColorManager.getColor2(context))

        binding.dialogChargebackErrorButtonMessage2.setTextColor(ColorManager.getColor2(context))
        binding.dialogChargebackErrorButtonTryAgainButton.setTextColor(Color.WHITE)

        // Title and image are filled in and made visible only when they were supplied. For
        // example, an image of 0 leaves the image view untouched.
        if (title != "") {
            binding.dialogChargebackErrorButtonTitle.text = this.title
            binding.dialogChargebackErrorButtonTitle.visible()
        }

        if (image != 0) {
            binding.dialogChargebackErrorButtonImage.setBackgroundResource(image)
            binding.dialogChargebackErrorButtonImage.visible()
        }

        if (textOKButton != "") {
            binding.dialogChargebackErrorButtonTryAgainButton.text = this.textOKButton
        }
        binding.dialogChargebackErrorButtonMessage.text = message

        // The main font is applied to the title only, and the second font to the remaining texts
        // and the button.
        mainFont?.let { binding.dialogChargebackErrorButtonTitle.typeface = it }

        secondFont?.let {
            binding.dialogChargebackErrorButtonMessage.typeface = it
            binding.dialogChargebackErrorButtonMessage2.typeface = it
            binding.dialogChargebackErrorButtonTryAgainButton.typeface = it
        }

        // The second message comes from an HTML string resource and is parsed with the
        // single-argument fromHtml, whose deprecation warning is suppressed.
        @Suppress("DEPRECATION")
        binding.dialogChargebackErrorButtonMessage2.text = Html.fromHtml(getString(R.string.dialog_chargeback_error_button_message2))
    }

    private fun setupBehaviours() {
        // The listener is read at click time, so setOnClickListener works whether it is called
        // before or after the view is created.
        binding.dialogChargebackErrorButtonTryAgainButton.setOnClickListener {
            onClickListener?.onTryAgain()
        }

        binding.dialogChargebackErrorButtonMessage2.setOnClickListener {
            onClickListener?.onProblems()
        }
    }

    //region Callbacks and Listeners
    interface OnClickListener {
        fun onTryAgain()
        fun onProblems()
    }

    fun setOnClickListener(onOkClickListener: OnClickListener) {
        this.onClickListener = onOkClickListener
    }
    //endregion
}
