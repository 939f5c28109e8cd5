/*
 * Shows a modal that cannot be cancelled, with a message, an optional title or image, an OK button
 * and a seconds counter that closes the dialog by itself after about thirty seconds. The secondary
 * constructor stores the content, and onViewCreated applies it to the inflated binding, wires the
 * button and starts a java.util.Timer whose ticks move to the UI thread. There are two ways to
 * close it. OK cancels the timer and calls the OnClickListener, while a timeout sets timerFinished
 * so that onDismiss runs dismissListener once.
 */
package com.pelvifen.features.dialog

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.DialogInterface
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
import com.pelvifen.databinding.DialogCountdownBinding
import java.util.Timer
import java.util.TimerTask

class CountdownDialog : DialogFragment {

    private lateinit var binding: DialogCountdownBinding

    /**
     * Only the final timer tick sets this, and onDismiss clears it after running dismissListener,
     * so closing through OK never reaches dismissListener.
     */
    var timerFinished = false

    private var countdownTimer: Timer? = null

    private var title: String = ""
    private var message: String = ""
    private var textOKButton: String = ""
    var dismissListener: () -> Unit = {}
    private var image: Int = 0

    private var onClickListener: OnClickListener? = null
    private var mainFont: Typeface? = null
    private var secondFont: Typeface? = null

    /**
     * Content is kept only in fields, so an instance the system recreates through the no-arg
     * constructor keeps the empty defaults.
     */
    @SuppressLint("ValidFragment")
    constructor(
        title: String = "",
        message: String,
        image: Int = 0,
        textOKButton: String = "",
        mainFont: Typeface?,
        secondFont: Typeface?
    ) {
        this.title = title
        this.message = message
        this.image = image
        this.textOKButton = textOKButton
        this.mainFont = mainFont
        this.secondFont = secondFont
    }

    constructor() : super()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and taps outside do nothing, so only OK or the timer can close the dialog.
        isCancelable = false

        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Window features must be requested before content is set, which is why this happens
            // before the view is returned.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = DialogCountdownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
        setupTimer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (timerFinished) {
            dismissListener.invoke()
            timerFinished = false
        }
    }

    private fun setupLayout() {
        // Cor do background "branco"
        val backgroundWhiteColor = (binding.dialogCountdownButtonInside.background as GradientDrawable)
        backgroundWhiteColor.setColor(Color.WHITE)

        if (Build.VERSION.SDK_INT >= 21)
            binding.dialogCountdownButtonInside.clipToOutline = true

        // Cor do background "botão"
        (binding.dialogCountdownButtonOkButton.background as GradientDrawable).setColor(ColorManager.getColor2(activity))

        binding.dialogCountdownButtonOkButton.setTextColor(Color.WHITE)

        // A non-empty title takes precedence; the image is shown only when there is no title and
        // the resource id is nonzero.
        if (title != "") {
            binding.dialogCountdownButtonTitle.text = title
            binding.dialogCountdownButtonTitle.visible()
        } else if (image != 0) {
            binding.dialogCountdownButtonImage.setBackgroundResource(image)
            binding.dialogCountdownButtonImage.visible()
        }

        if (textOKButton != "")
            binding.dialogCountdownButtonOkButton.text = textOKButton

        binding.dialogCountdownButtonMessage.text = message

        mainFont?.let {
            binding.dialogCountdownTimeout.typeface = it
            binding.dialogCountdownButtonTitle.typeface = it
        }
        secondFont?.let {
            binding.dialogCountdownButtonMessage.typeface = it
            binding.dialogCountdownButtonOkButton.typeface = it
        }
    }

    private fun setupBehaviours() {
        binding.dialogCountdownButtonOkButton.setOnClickListener {
            // Cancelling first stops a pending tick from setting timerFinished, so dismissListener
            // does not run for this close.
            countdownTimer?.cancel()
            dismiss()
            onClickListener?.onOK()
        }
    }

    private fun setupTimer() {
        // Ticks fire at 0 ms and then every 1000 ms. The first tick shows 30s, tick 29 shows 1s,
        // and tick 30, about 30 s in, finds cont at 1 and closes.
        var cont = 31

        val timer = Timer()
        countdownTimer = timer

        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so view work is posted to the main
                // thread; if no activity is attached, the tick does nothing.
                activity?.runOnUiThread {
                    if (cont <= 1) {
                        timerFinished = true
                        timer.cancel()
                        // Allowing state loss lets the close go through even after the host has
                        // saved its state.
                        dismissAllowingStateLoss()
                    } else {
                        updateCounter(--cont)
                    }
                }
            }
        }, 0, 1000)
    }

    fun updateCounter(cont: Int) {
        binding.dialogCountdownTimeout.text = "${cont}s"
    }

    fun setOnClickListener(onOkClickListener: OnClickListener) {
        this.onClickListener = onOkClickListener
    }

    interface OnClickListener {
        fun onOK()
    }
}
