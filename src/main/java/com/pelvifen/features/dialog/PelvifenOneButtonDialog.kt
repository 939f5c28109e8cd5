/*
 * Shows a non-cancelable dialog with an optional image, a message and one OK button, using values
 * passed to the secondary constructor. onCreateView strips the window frame and inflates the
 * binding, then onViewCreated applies the values and wires the button. The values are kept only in
 * fields, so a dialog recreated through the no-argument constructor falls back to the layout's own
 * image and texts.
 */
package com.pelvifen.features.dialog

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
import androidx.fragment.app.DialogFragment
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogPelvifenOneButtonBinding

class PelvifenOneButtonDialog() : DialogFragment() {

    private var message: String = ""
    private var buttonLabel: String = ""
    private var image: Int = 0
    private var mainFont: Typeface? = null
    private var secondaryFont: Typeface? = null

    /**
     * An empty string or an image of 0 means "keep the layout default", and the setters below skip
     * such values.
     */
    constructor(
        image: Int = 0,
        message: String,
        buttonLabel: String = "",
        mainFont: Typeface?,
        secondaryFont: Typeface?
    ) : this() {
        this.image = image
        this.message = message
        this.buttonLabel = buttonLabel
        this.mainFont = mainFont
        this.secondaryFont = secondaryFont
    }

    private lateinit var binding: DialogPelvifenOneButtonBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the window is touched. requestFeature must come before the content view
        // exists, which is why it runs ahead of inflation.
        isCancelable = false
        dialog?.apply {
            if (window == null) return@apply
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogPelvifenOneButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviors()
    }

    private fun setupLayout() {
        setBackground()
        setImage()
        setMessage()
        setTextButton()
        setTypeface()
    }

    /**
     * The cast assumes that the inside view's background is a GradientDrawable. That background is
     * recoloured white, and from API 21 the view's children are clipped to its outline.
     */
    private fun setBackground() {
        with(binding) {
            val backgroundInside =
                dialogPelvifenOneButtonInside.background as GradientDrawable
            backgroundInside.setColor(Color.WHITE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogPelvifenOneButtonInside.clipToOutline = true
            }
        }
    }

    private fun setImage() {
        with(binding) {
            // 0 marks "no image", so a resource is applied and the view made visible only for a
            // non-zero value.
            if (image != 0) {
                dialogPelvifenOneButtonImage.setBackgroundResource(image)
                dialogPelvifenOneButtonImage.visible()
            }
        }
    }

    private fun setMessage() {
        with(binding) {
            if (message != "") {
                dialogPelvifenOneButtonMessage.text = message
            }
        }
    }

    private fun setTextButton() {
        with(binding) {
            if (buttonLabel != "") {
                btnOk.text = buttonLabel
            }
        }
    }

    /**
     * Only secondaryFont is applied, and only to the message; the button keeps its layout font.
     */
    private fun setTypeface() {
        with(binding) {
            secondaryFont?.also {
                dialogPelvifenOneButtonMessage.typeface = it
            }
        }
    }

    private fun setupBehaviors() {
        // The listener is read at click time, so it may be set after the dialog is shown; with
        // none set, for example after the dialog was recreated, the click dismisses the dialog.
        binding.btnOk.setOnClickListener {
            onClickListener?.onOk() ?: dismiss()
        }
    }

    /**
     * Null until setOnClickListener is called. It is not saved with the fragment.
     */
    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * onOk replaces the default dismiss instead of adding to it, so an implementation must dismiss
     * the dialog itself if it wants it closed.
     */
    interface OnClickListener {
        fun onOk()
    }
}
