/*
 * Shows a modal yes/no confirmation whose title, message, button labels and listener all come from
 * the six-argument constructor and are held in lateinit fields. onCreateView makes the dialog
 * non-cancelable, removes the window's title and background, and inflates the binding.
 * onViewCreated then runs setupLayout, which colours and labels the views, and setupBehaviours,
 * which wires the two buttons. Each button calls the listener first and dismisses second.
 */
package com.pelvifen.features.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.pelvifen.R
import com.pelvifen.databinding.ConfirmationDialogBinding

/**
 * Title, texts, listener and context exist only when built with the six-argument constructor; the
 * no-argument form leaves them uninitialised, so a dialog the system rebuilds with it closes in
 * onCreate, before setupLayout would throw.
 */
class ConfirmationDialog : DialogFragment {

    private lateinit var binding: ConfirmationDialogBinding
    private lateinit var title: String
    private lateinit var labelOkButton: String
    private lateinit var labelCancelButton: String
    private lateinit var listener: OnClickListener
    private lateinit var message: String
    private lateinit var ctx: Context

    constructor() : super()
    constructor(
        context: Context,
        title: String,
        message: String,
        labelOkButton: String,
        labelCancelButton: String,
        listener: OnClickListener
    ) : this() {
        this.title = title
        this.labelOkButton = labelOkButton
        this.labelCancelButton = labelCancelButton
        this.listener = listener
        this.message = message
        this.ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its texts and listener and could
        // not be closed, so it closes at once and changes nothing; the screen asks again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With back press and outside taps ignored, a shown dialog closes only through its OK or
        // cancel button, so the listener hears exactly one of onOK or onCancel.
        this.isCancelable = false
        this.dialog?.let { dialog ->
            dialog.window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // This runs before the inflated view becomes the window's content, which is when a
                // window feature can still be requested.
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        binding = ConfirmationDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        // clipToOutline exists only from API 21, so older devices skip it; it makes the button
        // container clip its children to its background's outline.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.confirmationDialogButtonsInside.clipToOutline = true
        }
        // The colours resolve through ctx, the context given at construction, so they come from
        // that context's theme and resources.
        setColor(
            binding.confirmationDialogButtonsOkButton.background,
            ContextCompat.getColor(ctx, R.color.fiord)
        )
        setColor(
            binding.confirmationDialogButtonsCancelButton.background,
            ContextCompat.getColor(ctx, R.color.text_white)
        )
        binding.confirmationDialogButtonsTitle.text = title
        binding.confirmationDialogButtonsMessage.text = message
        binding.confirmationDialogButtonsOkButton.text = labelOkButton
        binding.confirmationDialogButtonsCancelButton.text = labelCancelButton
    }

    /**
     * Precondition: each button background must be a GradientDrawable, or the cast throws
     * ClassCastException; the colour is set on that drawable object itself.
     */
    private fun setColor(drawable: Drawable, pColor: Int) {
        val shape = drawable as GradientDrawable
        shape.setColor(pColor)
    }

    private fun setupBehaviours() {
        // Running the listener before dismiss means its handler starts while the dialog is still
        // showing.
        binding.confirmationDialogButtonsCancelButton.setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        binding.confirmationDialogButtonsOkButton.setOnClickListener {
            listener.onOK()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onOK()
        fun onCancel()
    }

    companion object {
        const val CONFIRMATION_DIALOG_FRAGMENT_TAG = "CONFIRMATION_DIALOG_FRAGMENT_TAG"
    }
}
