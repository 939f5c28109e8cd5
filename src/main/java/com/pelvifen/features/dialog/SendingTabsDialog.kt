/*
 * Shows a non-cancelable progress bar that follows two LiveData counters held by the caller: the
 * total number of steps and the number of completed steps. Once the view exists, both are
 * observed. A change to the total resets the bar's maximum, and a change to the completed count
 * moves the bar. Both counts are scaled by PROGRESS_INCREMENT. Nothing here dismisses the dialog
 * after it is shown, except the recreation check in onCreate.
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvifen.databinding.DialogSendingTabsBinding

/**
 * An empty MutableLiveData() holds no value, so its observer stays silent until the caller posts a
 * count. The all-default parameters also give a no-argument constructor.
 */
class SendingTabsDialog(
    private val totalOfSteps: LiveData<Int> = MutableLiveData(),
    private val totalOfCompletedSteps: LiveData<Int> = MutableLiveData()
) : DialogFragment() {

    private lateinit var _binding: DialogSendingTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (a rotation), the dialog has lost its progress and the screen no
        // longer holds it to close it, so it closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = false
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        _binding = DialogSendingTabsBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun observeData() {
        // The fragment itself is the lifecycle owner. Updates arrive while it is at least started,
        // and a counter that already holds a value delivers it once at that point.
        totalOfSteps.observe(this) { updateMaximumProgress() }
        totalOfCompletedSteps.observe(this) { updateProgress() }
    }

    private fun updateMaximumProgress() {
        // Example: 4 steps gives a maximum of 4 × 10 = 40.
        val max = totalOfSteps.value?.times(PROGRESS_INCREMENT)
        _binding.progressBarHorizontal.max = max!!
    }

    private fun updateProgress() {
        val progress = totalOfCompletedSteps.value!!
        // A completed count outside 0..total leaves the bar where it was. With total 4, a count of
        // 3 sets progress 30 (75%), while a count of 5 is ignored.
        if (progress >= 0 && progress <= totalOfSteps.value!!) {
            _binding.progressBarHorizontal.progress = totalOfCompletedSteps.value?.times(PROGRESS_INCREMENT)!!
        }
    }
}

/**
 * This multiplier is applied to both counts, so each step spans ten units of the bar.
 */
private const val PROGRESS_INCREMENT = 10
