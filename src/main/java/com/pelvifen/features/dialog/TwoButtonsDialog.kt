/*
 * Shows a two-button confirmation dialog on the platform android.app.DialogFragment. Its title,
 * message, image, OK label and fonts are copied into fields by one of two secondary constructors.
 * After inflation, setupLayout paints the backgrounds, shows either the title or the image, and
 * applies the texts and fonts. setupBehaviours then forwards cancel and OK taps to an
 * OnClickListener registered through setOnClickListener. The values live only in fields, so an
 * instance made through the no-argument constructor shows the empty defaults.
 */
package com.pelvifen.features.dialog

import android.app.DialogFragment
import android.content.Context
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
import com.pelvifen.databinding.DialogTwoButtonsBinding

/**
 * Both secondary constructors delegate to this empty primary constructor before filling the
 * fields.
 */
class TwoButtonsDialog() : DialogFragment() {

    private lateinit var binding: DialogTwoButtonsBinding
    private var onClickListener: OnClickListener? = null

    /**
     * setupLayout treats an empty string and a zero image as "not given".
     */
    private var title: String = ""
    private var message: String = ""
    private var textOKButton: String = ""
    /**
     * This is a drawable resource id passed to setBackgroundResource, and 0 means no image.
     */
    private var image: Int = 0

    private var mainFont: Typeface? = null
    private var secondFont: Typeface? = null

    /**
     * This is set through a secondary constructor. When it is null, setupLayout uses the host
     * activity instead.
     */
    private var ctx: Context? = null

    /**
     * This form sets no image and no OK label, so the layout's default OK text stays.
     */
    constructor(
        ctx: Context,
        title: String,
        message: String,
        mainFont: Typeface?,
        secondFont: Typeface?
    ) : this() {
        this.title = title
        this.message = message
        this.mainFont = mainFont
        this.secondFont = secondFont
        this.ctx = ctx
    }

    /**
     * With named arguments, a caller can give only ctx, message and the fonts. The title then
     * stays empty and the image 0.
     */
    constructor(
        ctx: Context,
        title: String = "",
        message: String,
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
        this.ctx = ctx
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, the dialog could be closed without choosing either button.
        isCancelable = false
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding = DialogTwoButtonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    interface OnClickListener {
        fun onCancel()
        fun onOK()
    }

    private fun setupLayout() {
        // Both background casts require these views to have a shape drawable in the layout; any
        // other drawable throws ClassCastException here.
        val background = binding.dialogTwoButtonsInside.background as GradientDrawable
        background.setColor(Color.WHITE)
        // clipToOutline exists only from API 21. Below that, children are not clipped to the
        // rounded inner background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.dialogTwoButtonsInside.clipToOutline = true
        }

        var drawable: GradientDrawable =
            binding.dialogTwoButtonsOkButton.background as GradientDrawable
        drawable.setColor(ColorManager.getColor2(ctx ?: activity))

        // A title takes precedence over an image. Given both, the image stays hidden, and the
        // image is shown only when the title is empty.
        if (title != "") {
            binding.dialogTwoButtonsTitle.text = title
            binding.dialogTwoButtonsTitle.visible()
        } else if (image != 0) {
            binding.dialogTwoButtonsImage.setBackgroundResource(image)
            binding.dialogTwoButtonsImage.visible()
        }
        binding.dialogTwoButtonsTitle.text = title
        binding.dialogTwoButtonsMessage.text = message

        // An empty label keeps the OK text from the layout.
        if (textOKButton != "")
            binding.dialogTwoButtonsOkButton.text = textOKButton

        // A null font keeps the layout typeface. The main font goes only to the title, and the
        // second font goes to the message and both buttons.
        mainFont?.let { binding.dialogTwoButtonsTitle.typeface = it }
        secondFont?.let {
            binding.dialogTwoButtonsMessage.typeface = it
            binding.dialogTwoButtonsCancelButton.typeface = it
            binding.dialogTwoButtonsOkButton.typeface = it
        }
    }

    /**
     * Neither handler dismisses the dialog. With no listener set, a tap does nothing.
     */
    private fun setupBehaviours() {
        binding.dialogTwoButtonsCancelButton.setOnClickListener {
            onClickListener?.onCancel()
        }

        binding.dialogTwoButtonsOkButton.setOnClickListener {
            onClickListener?.onOK()
        }
    }

    /**
     * This stores one listener for both buttons and replaces any earlier one. The handlers read
     * the field at click time, so it can be set before or after the dialog is shown.
     */
    fun setOnClickListener(onOkClickListener: OnClickListener) {
        this.onClickListener = onOkClickListener
    }
}
