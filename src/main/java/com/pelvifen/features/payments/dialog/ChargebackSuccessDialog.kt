/*
 * Builds a dialog that cannot be cancelled and shows a message, with an optional title, image and
 * OK label, then reports the OK press to a listener. The constructor arguments wait in private
 * fields until the view exists. onCreateView styles the window and inflates the binding.
 * onViewCreated then runs setupLayout, which copies the fields into the views, and
 * setupBehaviours, which wires the button.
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
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.DialogChargebackSuccessBinding

internal class ChargebackSuccessDialog() : DialogFragment() {

    /**
     * Called when OK is pressed. Nothing in this class dismisses the dialog, so closing it is up
     * to the onOK implementation or its caller.
     */
    interface OnClickListener {
        fun onOK()
    }

    private var onClickListener: OnClickListener? = null

    @Nullable
    private var mainFont: Typeface? = null

    @Nullable
    private var secondFont: Typeface? = null

    @NonNull
    private var title: String = ""

    @NonNull
    private var message: String = ""

    @NonNull
    private var textOKButton: String = ""

    /**
     * Drawable resource id. 0 means no image, and setupLayout then leaves the image view alone.
     */
    @NonNull
    private var image: Int = 0

    /**
     * Assigned in onCreateView, so setupLayout and setupBehaviours may only run after it, which
     * onViewCreated ensures.
     */
    private lateinit var binding: DialogChargebackSuccessBinding

    /**
     * Leaves image at 0 and textOKButton empty, so the dialog shows no image and the button keeps
     * the label from the layout.
     */
    constructor(
            title: String,
            message: String,
            @Nullable mainFont: Typeface?,
            @Nullable secondFont: Typeface?
    ) : this() {
        this.title = title
        this.message = message
        this.mainFont = mainFont
        this.secondFont = secondFont
    }

    constructor(
            title: String = "",
            message: String,
            image: Int = 0,
            textOKButton: String = "",
            @Nullable mainFont: Typeface?,
            @Nullable secondFont: Typeface?
    ) : this() {
        this.title = title
        this.message = message
        this.image = image
        this.textOKButton = textOKButton
        this.mainFont = mainFont
        this.secondFont = secondFont
    }

    @Nullable
    override fun onCreateView(
            @NonNull inflater: LayoutInflater,
            @Nullable container: ViewGroup?,
            @Nullable savedInstanceState: Bundle?
    ): View? {
        // With cancelable set to false, back presses and outside touches do not close the dialog.
        setCancelable(false)
        if (dialog != null) {
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Window features must be requested before the window content is set, so this runs
                // here, before the inflated view is returned.
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        binding = DialogChargebackSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        // This cast throws ClassCastException unless the layout gives the view a GradientDrawable
        // background.
        val buttonInsideDrawable = binding.dialogChargebackSuccessButtonInside.background as GradientDrawable
        buttonInsideDrawable.setColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.dialogChargebackSuccessButtonInside.clipToOutline = true
        }

        val drawableOkButton = binding.dialogChargebackSuccessButtonOkButton.background as GradientDrawable
        drawableOkButton.setColor(ColorManager.getColor2(context))
        binding.dialogChargebackSuccessButtonOkButton.setTextColor(Color.WHITE)

        // Title and image are checked separately, so passing both shows both. For example, title
        // "Done" with a non-zero image makes both views visible.
        if (this.title != "") {
            binding.dialogChargebackSuccessButtonTitle.text = this.title
            binding.dialogChargebackSuccessButtonTitle.visible()
        }
        if (this.image != 0) {
            binding.dialogChargebackSuccessButtonImage.setBackgroundResource(this.image)
            binding.dialogChargebackSuccessButtonImage.visible()
        }

        // An empty string keeps the button text defined in the layout.
        if (this.textOKButton != "") {
            binding.dialogChargebackSuccessButtonOkButton.text = this.textOKButton
        }

        binding.dialogChargebackSuccessButtonMessage.text = this.message
        // mainFont styles only the title, while secondFont styles the message and the button. A
        // null font leaves the layout's typeface in place.
        mainFont?.let { binding.dialogChargebackSuccessButtonTitle.typeface = it }
        if (secondFont != null) {
            binding.dialogChargebackSuccessButtonMessage.typeface = secondFont
            binding.dialogChargebackSuccessButtonOkButton.typeface = secondFont
        }

    }

    private fun setupBehaviours() {
        // The listener field is read at click time, so a press before setOnClickListener does
        // nothing.
        binding.dialogChargebackSuccessButtonOkButton.setOnClickListener {
            onClickListener?.onOK()
        }
    }

    /**
     * On Click Listener to alert press OK button click
     */
    fun setOnClickListener(
            onOkClickListener: OnClickListener
    ) {
        // Replaces any earlier listener, since only one is kept.
        this.onClickListener = onOkClickListener
    }
}
