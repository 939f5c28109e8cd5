/*
 * Shows a non-cancelable two-button confirmation dialog whose title, message, confirm label and
 * fonts come from the constructor. onCreateView makes the window transparent and title-less and
 * inflates the binding. onViewCreated then fills the views and wires both buttons to the
 * OnClickListener. The dialog never dismisses itself, so closing it is left to the listener.
 */
package com.pelvifen.features.bluetoothpayments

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
import com.pelvifen.databinding.DialogDeleteDeviceBinding

/**
 * An empty textOKButton keeps the layout's button label and null fonts keep the layout's
 * typefaces, but title and message are written into their views even when empty.
 */
class DeleteDeviceDialog(
    private val title: String = "",
    private val message: String = "",
    private var textOKButton: String = "",
    private var mainFont: Typeface? = null,
    private var secondFont: Typeface? = null
) : DialogFragment() {

    private lateinit var binding: DialogDeleteDeviceBinding
    private var onClickListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its texts and listener and could
        // not be closed, so it closes at once; the delete button shows it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps cannot dismiss this dialog, so, once shown, it closes only
        // through whatever the button listener does.
        isCancelable = false

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A window feature must be requested before content is added, which holds here because
            // the view is only inflated afterwards.
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogDeleteDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        (binding.dialogDeleteDeviceInside.background as GradientDrawable).setColor(Color.WHITE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips the children to the inner view's background outline; the property exists only
            // from API 21.
            binding.dialogDeleteDeviceInside.clipToOutline = true
        }

        (binding.dialogDeleteDeviceOkButton.background as GradientDrawable).setColor(resources.getColor(R.color.bluetooth_red))
        binding.dialogDeleteDeviceOkButton.setTextColor(resources.getColor(R.color.bluetooth_white))

        if (title != "") {
            binding.dialogDeleteDeviceTitle.text = title
            // visible() runs only for a non-empty title; with an empty title the view keeps the
            // visibility set in the layout.
            binding.dialogDeleteDeviceTitle.visible()
        }

        binding.dialogDeleteDeviceTitle.text = title
        binding.dialogDeleteDeviceMessage.text = message

        if (textOKButton != "")
            binding.dialogDeleteDeviceOkButton.text = textOKButton

        // set to TextViews
        mainFont?.let { binding.dialogDeleteDeviceTitle.typeface = it }
        secondFont?.let { binding.dialogDeleteDeviceMessage.typeface = it
            binding.dialogDeleteDeviceCancelButton.typeface = it
            binding.dialogDeleteDeviceOkButton.typeface = it
        }
    }

    private fun setupBehaviours() {
        // The listener is read at click time, so it may be set before or after showing; while it
        // is null, clicks do nothing and the dialog stays open.
        binding.dialogDeleteDeviceCancelButton.setOnClickListener { onClickListener?.onCancel() }
        binding.dialogDeleteDeviceOkButton.setOnClickListener { onClickListener?.onOK() }
    }

    /**
     * Set a click listener
     */
    fun setOnClickListener(onOkClickListener: OnClickListener){
        // Replaces any earlier listener, as only one is held.
        onClickListener = onOkClickListener
    }

    /**
     * Click listener
     */
    interface OnClickListener {
        fun onCancel()
        fun onOK()
    }
}
