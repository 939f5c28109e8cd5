/*
 * Shows a non-cancelable yes/no dialog that asks whether orders should be grouped. Its texts
 * depend on SetupMode: TABLE keeps the layout's own texts, while TAB replaces the title, the
 * message and the yes label. Each button runs its caller-supplied callback, logs a tracker event
 * and then dismisses the dialog. Creating the view logs a "shown" event as well. onCreateView must
 * fill the binding before onViewCreated reads it.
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
import com.pelvifen.databinding.DialogOrderGroupingBinding

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that the
 * fragment framework can call. An instance built that way holds TABLE and empty callbacks.
 */
class OrderGroupingDialog(
    private val setupMode: SetupMode = SetupMode.TABLE,
    private val onYesClicked: () -> Unit = {},
    private val onNoClicked: () -> Unit = {}
) : DialogFragment() {
    // This is assigned in onCreateView. Reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var _binding: DialogOrderGroupingBinding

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
    ): View {
        // Back presses and outside taps do not close the dialog. Only the two buttons close it,
        // apart from the dismissal in onCreate.
        isCancelable = false
        // The transparent window background lets the layout's own shape show. The title feature is
        // turned off before any content is added, since requestFeature fails once content is set.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = DialogOrderGroupingBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTextMessage(setupMode, _binding)
        setupButtonMessage(setupMode, _binding)

        // The event is logged before dismiss(), while the fragment is still attached for the
        // requireContext call in registerEvent.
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
        // This runs on every view creation, that is once each time the dialog is shown (a dialog
        // rebuilt by the system closes before it has a view).
        registerCreationOnPelvifenTracker()
    }

    // Only TAB relabels the yes button with the new-tab string. Any other mode keeps the label
    // from the layout.
    private fun setupButtonMessage(setupMode: SetupMode, binding: DialogOrderGroupingBinding) {
        if (setupMode == SetupMode.TAB) {
            binding.btnYes.text = getString(R.string.new_tab)
        }
    }

    private fun setupTextMessage(setupMode: SetupMode, binding: DialogOrderGroupingBinding) {
        if (setupMode == SetupMode.TAB) {
            binding.apply {
                tvTitle.text = getString(R.string.do_you_want_all_orders_to_arrive_together)
                tvMessage.text = getString(R.string.place_orders_for_the_entire_table_now)
            }
        }
    }

    // The else branch covers every mode that is not TABLE and logs the new-tab action for it.
    private fun registerYesClickOnPelvifenTracker() {
        if (setupMode == SetupMode.TABLE) {
            val action = getString(R.string.text_action_collect_all_orders_yes_clicked)
            registerEvent(action)
        } else {
            val action = getString(R.string.text_action_place_orders_for_the_entire_table_now_new_tab_clicked)
            registerEvent(action)
        }
    }

    // Any mode other than TABLE logs the send-order action.
    private fun registerNoClickOnPelvifenTracker() {
        if (setupMode == SetupMode.TABLE) {
            val action = getString(R.string.text_action_collect_all_orders_no_clicked)
            registerEvent(action)
        } else {
            val action = getString(R.string.text_action_place_orders_for_the_entire_table_now_send_order_clicked)
            registerEvent(action)
        }
    }

    private fun registerCreationOnPelvifenTracker() {
        if (setupMode == SetupMode.TABLE) {
            val action = getString(R.string.text_action_collect_all_orders_popup_showned)
            registerEvent(action)
        } else {
            val action = getString(R.string.text_action_place_orders_for_the_entire_table_now_popup_showed)
            registerEvent(action)
        }
    }

    // Each event gets a new tracker built from the current context. The resolved string resource
    // text becomes the event name of a GenericTextEvent.
    private fun registerEvent(eventName: String) {
        PelvifenTracker(requireContext()).run {
            GenericTextEvent(eventName).run {
                trackEvent(this)
            }
        }
    }

    companion object {
        const val TAG = "OrderGroupingDialog"
    }
}
