package com.pelvifen.features.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.pelvifen.databinding.DialogConfirmationToDeleteItemOrTabBinding

/**
 * Shows the given title and description; only the delete button calls back, and closing calls
 * nothing.
 */
class ConfirmationToDeleteItemOrTabDialog(
    private val title: String = "",
    private val description: String = "",
    private val onYesDeleteClicked: () -> Unit = {}
) : DialogFragment() {

    private lateinit var _binding: DialogConfirmationToDeleteItemOrTabBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its texts and callback and could
        // not be closed, so it closes at once and deletes nothing; the delete button asks again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back press and outside taps are ignored, so, once shown, btnClose and btnDelete are the
        // only exits.
        isCancelable = false
        dialog?.let {
            val window = it.window
            window?.let {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        _binding = DialogConfirmationToDeleteItemOrTabBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(title)
        setDescription(description)

        // Dismisses without calling onYesDeleteClicked, so closing never deletes.
        _binding.btnClose.setOnClickListener {
            dismiss()
        }

        // The deletion callback runs before the dialog is dismissed.
        _binding.btnDelete.setOnClickListener {
            onYesDeleteClicked.invoke()
            dismiss()
        }
    }

    private fun setTitle(title: String) {
        _binding.tvDialogConfirmationToDeleteItemOrTabTitle.text = title
    }

    private fun setDescription(description: String) {
        _binding.tvDialogConfirmationToDeleteItemOrTabDescription.text = description
    }

    companion object {
        const val TAG = "confirmationToDeleteItemOrTabDialog"
    }
}
