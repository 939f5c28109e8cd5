/*
 * Shows a non-cancelable dialog with a title, a message, an OK button and a ticking time label,
 * and closes itself when the countdown ends or OK is pressed. newInstance puts the texts and
 * duration into arguments, onCreate copies them into fields, onCreateView inflates the layout and
 * strips the window frame, and onActivityCreated fills the views and starts the timer. The two
 * callback properties are plain fields, so after recreation they are back to their empty defaults.
 */
package com.pelvifen.features.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pelvifen.R
import com.pelvifen.core.utils.Utils

class PelvifenCountDownDialog : DialogFragment() {

    /**
     * Looked up from the fragment's view on first use and cached after that. The first use is in
     * updateViews, after onCreateView has returned the view; the cast fails if view is still null.
     */
    private val tvTime: AppCompatTextView by lazy {
        view?.findViewById<View>(R.id.tvTime) as AppCompatTextView
    }

    private val tvTitle: AppCompatTextView by lazy {
        view?.findViewById<View>(R.id.tvTitle) as AppCompatTextView
    }

    private val tvMessage: AppCompatTextView by lazy {
        view?.findViewById<View>(R.id.tvMessage) as AppCompatTextView
    }

    private val btnOk: AppCompatButton by lazy {
        view?.findViewById<View>(R.id.btnOk) as AppCompatButton
    }

    /**
     * Set when OK is pressed so that onCountDownFinish skips countdownFinishedCallback;
     * startCountdown clears it for each new run.
     */
    private var userWantMoreTime = false

    private lateinit var title: String
    private lateinit var message: String
    private var timeoutDuration: Long = 0
    private lateinit var btnOkText: String
    var countdownFinishedCallback: () -> Unit = {}
    var userClickOkButton: () -> Unit = {}

    /**
     * Assigned only in startCountdown, which is why onDestroyView checks isInitialized before
     * cancelling.
     */
    private lateinit var countDownTimer: CountDownTimer

    companion object {
        private const val TITLE_TEXT_KEY = "TITLE_TEXT_KEY"
        private const val MESSAGE_TEXT_KEY = "MESSAGE_TEXT_KEY"
        private const val COUNT_DOWN_TIME = "COUNT_DOWN_TIME"
        private const val OK_BUTTON_TEXT = "OK_BUTTON_TEXT"
        private const val DEFAULT_TIME = 30000L

        /**
         * Every parameter has a default, so all four keys are always written; the duration
         * defaults to DEFAULT_TIME, 30000.
         */
        fun newInstance(
            title: String = "",
            message: String = "",
            textOKButton: String = "",
            countDownTime: Long = DEFAULT_TIME
        ) = PelvifenCountDownDialog().apply {
            arguments = bundleOf(
                TITLE_TEXT_KEY to title,
                MESSAGE_TEXT_KEY to message,
                COUNT_DOWN_TIME to countDownTime,
                OK_BUTTON_TEXT to textOKButton
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreBundle()
    }

    /**
     * Each string is assigned only when its key is present, which is always the case with
     * arguments from newInstance. Without arguments the lateinit fields stay unset and updateViews
     * throws. A missing duration reads as 0.
     */
    private fun restoreBundle() {
        arguments?.also { bundle ->
            bundle.getString(TITLE_TEXT_KEY)?.also {
                title = it
            }
            bundle.getString(MESSAGE_TEXT_KEY)?.also {
                message = it
            }
            bundle.getString(OK_BUTTON_TEXT)?.also {
                btnOkText = it
            }
            timeoutDuration = bundle.getLong(COUNT_DOWN_TIME)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateViews()
    }

    private fun updateViews() {
        tvTitle.text = title
        tvMessage.text = message
        btnOk.text = btnOkText
        // The flag is set before the caller is notified and the timer is cancelled before dismiss,
        // so the finish path cannot also report a timeout.
        btnOk.setOnClickListener {
            userWantMoreTime = true
            userClickOkButton()
            countDownTimer.cancel()
            dismiss()
        }
        startCountdown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_countdown_layout, container, false)

        dialog?.apply {
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestFeature must run before the window gets its content, so it is called here
                // while the view is being built. isCancelable false blocks dismissal by back press
                // or outside touch.
                requestFeature(Window.FEATURE_NO_TITLE)
                this@PelvifenCountDownDialog.isCancelable = false
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        // Stops further ticks from writing to tvTime after the view is gone.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroyView()
    }

    private fun startCountdown() {
        userWantMoreTime = false
        countDownTimer = Utils.countdownInSeconds(
            timeoutDuration,
            {
                onOneSecondStep(it)
            },
            { //on finished
                onCountDownFinish()
            })
                .start()
    }

    private fun onCountDownFinish() {
        if (userWantMoreTime.not()) {
            countdownFinishedCallback()
        }
        dismiss()
    }

    private fun onOneSecondStep(it: Long) {
        // For example, a value of 12 shows as "12s".
        tvTime.text = "${it}s"
    }
}
