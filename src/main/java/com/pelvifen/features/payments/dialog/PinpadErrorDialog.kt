/*
 * Shows a pinpad error message in a dialog that cannot be cancelled, with either a title or an
 * image above it, and passes the OK press to a listener. The constructor fills private fields,
 * onCreateView styles the window and inflates the binding, and onViewCreated applies the fields to
 * the views before wiring the button.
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
import com.pelvifen.databinding.DialogPinpadErrorBinding

internal class PinpadErrorDialog() : DialogFragment() {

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

    /**
     * Typed as CharSequence, so styled text with spans can be handed to the message view as it is.
     */
    @NonNull
    private var message: CharSequence = ""

    @NonNull
    private var textOKButton: String = ""

    @NonNull
    private var image: Int = 0

    /**
     * Only usable after onCreateView. Code that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogPinpadErrorBinding

    /**
     * Only message and the two fonts have no default. The fonts take no default value, so they
     * must be passed even when null.
     */
    constructor(
            title: String = "",
            message: CharSequence,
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
        // Back presses and outside touches cannot close this dialog, and the OK handler does not
        // dismiss it itself.
        setCancelable(false)
        if (dialog != null) {
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Requested before the inflated view is returned, because a window feature cannot
                // be requested once content has been set.
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        binding = DialogPinpadErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        // Throws ClassCastException unless the layout background of this view is a
        // GradientDrawable.
        val buttonInsideDrawable = binding.dialogPinpadErrorButtonInside.background as GradientDrawable
        buttonInsideDrawable.setColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.dialogPinpadErrorButtonInside.clipToOutline = true
        }

        val drawableOkButton = binding.dialogPinpadErrorButtonOkButton.background as GradientDrawable
        drawableOkButton.setColor(ColorManager.getColor2(context))
        binding.dialogPinpadErrorButtonOkButton.setTextColor(Color.WHITE)

        // Title and image are exclusive. With title "Error" and a non-zero image, only the title
        // shows. With an empty title and the same image, only the image shows.
        if (this.title != "") {
            binding.dialogPinpadErrorButtonTitle.text = this.title
            binding.dialogPinpadErrorButtonTitle.visible()
        } else if (this.image != 0) {
            binding.dialogPinpadErrorButtonImage.setBackgroundResource(this.image)
            binding.dialogPinpadErrorButtonImage.visible()
        }

        // An empty value keeps the layout's own OK label.
        if (this.textOKButton != "") {
            binding.dialogPinpadErrorButtonOkButton.text = this.textOKButton
        }

        binding.dialogPinpadErrorButtonMessage.text = this.message
        mainFont?.let { binding.dialogPinpadErrorButtonTitle.typeface = it }
        // The second message view receives the font here but never receives text from this class.
        if (secondFont != null) {
            binding.dialogPinpadErrorButtonMessage.typeface = secondFont
            binding.dialogPinpadErrorButtonMessage2.typeface = secondFont
            binding.dialogPinpadErrorButtonOkButton.typeface = secondFont
        }

    }

    private fun setupBehaviours() {
        // The handler reads onClickListener when clicked, so a listener registered later still
        // receives the press.
        binding.dialogPinpadErrorButtonOkButton.setOnClickListener {
            onClickListener?.onOK()
        }
    }

    /**
     * On Click Listener to alert press OK button click
     */
    fun setOnClickListener(
            onOkClickListener: OnClickListener
    ) {
        // Overwrites the previous listener, so only the most recent one is notified.
        this.onClickListener = onOkClickListener
    }
}
