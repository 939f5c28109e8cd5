package com.pelvifen.features.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelvifen.databinding.DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding

/**
 * Keeps or clears the cart through two caller callbacks; each button runs its callback and then
 * dismisses.
 */
class AskToClearTheCartWhenRegisteringAnOperationModeDialog(
    private val onKeepOrdersClicked: () -> Unit = {},
    private val onClearTheCartClicked: () -> Unit = {}
) : DialogFragment() {

    private lateinit var _binding: DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its callbacks and could not be
        // closed, so it closes at once; the cart is kept.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back press and outside taps cannot close it, so, once shown, one of the two buttons is
        // the only way out.
        isCancelable = false
        // Transparent background and no title leave only the inflated layout visible.
        dialog?.let {
            val window = it.window
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        _binding = DialogAskToClearTheCartWhenRegisteringAnOperationModeBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback runs before dismiss, while the dialog is still attached.
        _binding.btnClearCart.setOnClickListener {
            onClearTheCartClicked.invoke()
            dismiss()
        }

        _binding.btnKeepOrders.setOnClickListener {
            onKeepOrdersClicked.invoke()
            dismiss()
        }
    }

    companion object {
        const val TAG = "AskToClearTheCartWhenRegisteringAnOperationMode"
    }
}
