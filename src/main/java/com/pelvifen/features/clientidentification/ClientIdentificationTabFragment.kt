/*
 * Lets the user type a tab code, saves it to the session preferences on every keystroke, and
 * enables or disables the host activity's visible button depending on whether the code is longer
 * than minimumDigits. onCreateView inflates the binding, onViewCreated puts any saved tab back
 * into the field, applies colour and typeface, then attaches the listeners. onResume re-checks the
 * button and focuses the field with the keyboard shown. The host must be both a BaseActivity and a
 * ClientIdentificationActivity, because the code casts to each.
 */
package com.pelvifen.features.clientidentification

import android.app.Fragment
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import com.pelvifen.core.configs.ColorManager
import com.pelvifen.databinding.FragmentClientIdentificationTabBinding
import com.pelvifen.features.base.feature.BaseActivity

class ClientIdentificationTabFragment : Fragment() {

    /**
     * Assigned in onCreateView, so no other method may run before the view is inflated.
     */
    private lateinit var binding: FragmentClientIdentificationTabBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentClientIdentificationTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkClientTab runs before setupBehaviours, so restoring the saved text does not fire
        // the text watcher and does not write the preference back; onResume does the button check
        // for that text.
        checkClientTab()
        setupLayout()
        setupBehaviours()
    }

    override fun onResume() {
        super.onResume()

        // Recomputes the button from whatever text is in the field on each resume, because
        // restored text never passed through the watcher.
        setButton(binding.clientIdentificationTabName.text.toString())
        binding.clientIdentificationTabName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Forces the keyboard open whenever the field gains focus; the requestFocus call
                // below triggers this on resume.
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        binding.clientIdentificationTabName.requestFocus()
    }

    private fun checkClientTab() {
        val sessionPreferences = (activity as BaseActivity).sessionPreferences
        val clientTab = sessionPreferences?.clientTab
        // An empty saved tab disables the button, and a non-empty one is put back into the field.
        if (clientTab != "") {
            binding.clientIdentificationTabName.setText(clientTab)
            if (clientTab?.length!! < this.minimumDigits) {
                (activity as ClientIdentificationActivity).disableVisibleButton()
            }
        } else {
            (activity as ClientIdentificationActivity).disableVisibleButton()
        }
    }

    private fun setupLayout() {
        val color2 = ColorManager.getColor2(activity.baseContext)
        val tfStrong = (activity as BaseActivity).tfStrong

        binding.clientIdentificationTabHint.defaultHintTextColor = ColorStateList.valueOf(color2)
        binding.clientIdentificationTabHint.setBoxStrokeColor(color2)

        binding.clientIdentificationTabTitle.typeface = tfStrong
        binding.clientIdentificationTabHint.typeface = tfStrong
        binding.clientIdentificationTabName.typeface = tfStrong
    }

    private fun setupBehaviours() {
        binding.clientIdentificationTabName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(p0: Editable?) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every change re-evaluates the button and stores the raw text, so the session
                // value tracks the field as the user types.
                setButton(p0.toString())
                val sessionPreferences = (activity as BaseActivity).sessionPreferences
                sessionPreferences?.clientTab = p0.toString()
            }
        })

        binding.clientIdentificationTabName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // With minimumDigits at 0, any non-empty code moves on through nextOrFinish with
                // source TAB, and an empty field does nothing.
                if (binding.clientIdentificationTabName.length() > minimumDigits) {
                    (activity as ClientIdentificationActivity).nextOrFinish(
                        ClientIdentificationActivity.ClientIdentificationSource.TAB
                    )
                }
            }
            // Returning false marks the action as not consumed, so the keyboard's default handling
            // still runs.
            return@setOnEditorActionListener false
        }
    }

    private fun setButton(tabCode: String) {
        // Strictly greater: with a threshold of 0, "7" enables the button and "" disables it.
        if (tabCode.length > minimumDigits) {
            (activity as ClientIdentificationActivity).enableVisibleButton()
        } else {
            (activity as ClientIdentificationActivity).disableVisibleButton()
        }
    }

    val minimumDigits: Int = 0
}
