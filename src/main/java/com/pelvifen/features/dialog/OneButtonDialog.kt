/*
 * Shows a dialog with an optional title and image, a message, and one OK button that reports taps
 * to a listener. A secondary constructor stores the texts, image, fonts and context in fields.
 * onCreateView makes the window borderless and builds the view. onViewCreated then applies the
 * stored fields to the layout and wires the button. The caller sets the listener with
 * setOnClickListener and decides what happens on OK, including closing the dialog.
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
import com.pelvifen.databinding.DialogOneButtonBinding

/**
 * The empty constructor leaves every field at its default; the secondary constructors delegate to
 * it and then overwrite the fields.
 */
class OneButtonDialog() : DialogFragment() {

    private lateinit var binding: DialogOneButtonBinding
    /**
     * Stays null until setOnClickListener is called, and then a tap on OK does nothing.
     */
    private var onClickListener: OnClickListener? = null
    private var title: String = ""
    private var message: String = ""
    private var textOKButton: String = ""
    private var image: Int = 0
    private var mainFont: Typeface? = null
    private var secondFont: Typeface? = null
    /**
     * Used only to pick the OK button colour; when null, the inflated view's own context is used
     * instead.
     */
    private var ctx: Context? = null

    /**
     * Without an image or button text, this leaves image at 0 and textOKButton empty, so the
     * layout's image stays as inflated and its button label is kept.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // There is no cancel path, so back presses and outside touches are ignored and only the OK
        // listener can react.
        isCancelable = false
        // The transparent window background lets the rounded inner shape show, and the title
        // feature is requested before the fragment's view is placed in the window.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding = DialogOneButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        val backgroundShape = binding.dialogOneButtonInside.background as GradientDrawable
        backgroundShape.setColor(Color.WHITE)
        // On API 21 and above, children are clipped to the rounded outline of the inner
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.dialogOneButtonInside.clipToOutline = true
        }
        (binding.dialogOneButtonOkButton.background as GradientDrawable).setColor(ColorManager.getColor2(ctx ?: binding.root.context))
        // An empty title or a zero image leaves that view as the layout inflated it, and the title
        // and image checks are independent, so both can show.
        if (title != "") {
            binding.dialogOneButtonTitle.text = title
            binding.dialogOneButtonTitle.visible()
        }
        if (image != 0) {
            binding.dialogOneButtonImage.setBackgroundResource(image)
            binding.dialogOneButtonImage.visible()
        }
        if (textOKButton != "") {
            binding.dialogOneButtonOkButton.text = textOKButton
        }
        binding.dialogOneButtonMessage.text = message

        // mainFont applies only to the title, while secondFont covers the message and the button.
        if (mainFont != null)
            binding.dialogOneButtonTitle.typeface = mainFont
        if (secondFont != null) {
            binding.dialogOneButtonMessage.typeface = secondFont
            binding.dialogOneButtonOkButton.typeface = secondFont
        }

    }

    private fun setupBehaviours() {
        // The tap only forwards to the listener; nothing here dismisses the dialog.
        binding.dialogOneButtonOkButton.setOnClickListener {
            onClickListener?.onOK()
        }
    }

    fun setOnClickListener(onOkClickListener: OnClickListener) {
        onClickListener = onOkClickListener
    }

    interface OnClickListener {
        fun onOK()
    }

}
