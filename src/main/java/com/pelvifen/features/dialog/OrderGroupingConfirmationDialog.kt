/*
 * Asks a yes/no question whose title and tracked events depend on setupMode, then hands the answer
 * to the caller's lambdas. onCreateView makes the window borderless and stores the binding.
 * onViewCreated then sets the title, wires both buttons and logs that the popup was shown. Each
 * answer runs the caller's lambda, logs a matching event and then closes the dialog.
 */
package com.pelvifen.features.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelvifen.R
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.analytics.events.GenericTextEvent
import com.pelvifen.core.session.SetupMode
import com.pelvifen.databinding.DialogOrderGroupingConfirmationBinding

/**
 * Yes/no confirmation whose title and tracked events depend on setupMode. It isn't cancelable, so,
 * once shown, the user has to answer yes or no to close it.
 */
class OrderGroupingConfirmationDialog(
    private val setupMode: SetupMode = SetupMode.TABLE,
    private val onYesClicked: () -> Unit = {},
    private val onNoClicked: () -> Unit = {}
) :
    DialogFragment() {
    // Set in onCreateView, and read in onViewCreated, which runs after it.
    private lateinit var _binding: DialogOrderGroupingConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its callbacks and could not be
        // closed, so it closes at once; sending the order asks again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // The binding is stored inside apply so that the field holds it before root is returned.
        return DialogOrderGroupingConfirmationBinding.inflate(inflater, container, false).apply {
            this@OrderGroupingConfirmationDialog._binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners are set, so the title is ready when the dialog first appears.
        setupTextMessage(setupMode, _binding)

        // The event is logged before dismiss, while the fragment is still attached and
        // requireContext in registerEvent can return a context.
        _binding.btnYes.setOnClickListener {
            onYesClicked()
            registerYesClickOnPelvifenTracker()
            dismiss()
        }

        _binding.btnNo.setOnClickListener {
            onNoClicked()
            registerNoClickOnPelvifenTracker()
            dismiss()
        }

        // This runs each time the view is created, so each showing logs one creation event.
        registerCreationOnPelvifenTracker()
    }

    private fun setupTextMessage(setupMode: SetupMode, binding: DialogOrderGroupingConfirmationBinding) {
        when (setupMode) {
            // TABLE keeps the title from the layout, TAB sets the tab question, and any other mode
            // also keeps the layout title.
            SetupMode.TABLE -> {
                return ;
            }

            SetupMode.TAB -> {
                binding.tvTitle.text = getString(R.string.are_there_more_tab)
            }
            else -> {}
        }
    }

    private fun registerYesClickOnPelvifenTracker() {
        // Only TABLE logs the people events; TAB or any other mode logs the tab events.
        if (setupMode == SetupMode.TABLE) {
            registerEvent(getString(R.string.text_action_are_there_more_people_yes_clicked))
        } else {
            registerEvent(getString(R.string.text_action_are_there_more_tab_yes_clicked))
        }
    }

    private fun registerNoClickOnPelvifenTracker() {
        if (setupMode == SetupMode.TABLE) {
            registerEvent(getString(R.string.text_action_are_there_more_people_no_clicked))
        } else {
            registerEvent(getString(R.string.text_action_are_there_more_tab_no_clicked))
        }
    }

    private fun registerCreationOnPelvifenTracker() {
        if (setupMode == SetupMode.TABLE) {
            registerEvent(getString(R.string.text_action_are_there_more_people_popup_showned))
        } else {
            registerEvent(getString(R.string.text_action_are_there_more_tab_popup_showed))
        }
    }

    private fun registerEvent(eventName: String) {
        // A new tracker is built for each event from the attached context, and it throws if the
        // fragment is detached.
        PelvifenTracker(requireContext()).trackEvent(GenericTextEvent(eventName))
    }

    companion object {
        /**
         * The tag a caller can use when showing the dialog and later finding it again.
         */
        const val TAG = "OrderGroupingConfirmationDialog"
    }
}
