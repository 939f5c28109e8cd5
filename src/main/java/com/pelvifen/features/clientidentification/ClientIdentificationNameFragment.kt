/*
 * Collects the client's name during identification. Every edit is copied into the session
 * preferences, and the host activity's visible button is enabled only when the text has at least
 * two characters. On creation it restores a previously stored name, then styles the view and
 * attaches listeners. On resume it rechecks the button and focuses the field with the keyboard
 * forced visible. Pressing the keyboard's done action with a long enough name asks
 * ClientIdentificationActivity to move on from the NAME step.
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
import com.pelvifen.databinding.FragmentClientIdentificationNameBinding
import com.pelvifen.features.base.feature.BaseActivity

class ClientIdentificationNameFragment : Fragment() {

    private lateinit var binding: FragmentClientIdentificationNameBinding

    companion object {

        /**
         * Counts characters, not digits: Al passes and A does not.
         */
        private const val MINIMUM_DIGITS = 2

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentClientIdentificationNameBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupBehaviours so restoring the stored name with setText happens before the
        // text watcher exists and does not rewrite the session.
        checkClientName()
        setupLayout()
        setupBehaviours()
    }

    override fun onResume() {
        super.onResume()

        // Rechecks the current text on every resume, because the button belongs to the activity
        // and may have changed while this fragment was away.
        setButton(binding.clientIdentificationNameName.text.toString())

        binding.let {
            it.clientIdentificationNameName.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Forces the soft keyboard to stay visible whenever the name field gains
                    // focus, which the requestFocus call below triggers.
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
            it.clientIdentificationNameName.requestFocus()
        }
    }

    /**
     * A non-empty stored name is put back into the field. An empty name, or one shorter than the
     * minimum, leaves the activity's button disabled.
     */
    private fun checkClientName() {
        val name = (activity as BaseActivity).sessionPreferences?.clientName
        binding.let {
            if (name != "") {
                it.clientIdentificationNameName.setText(name)
                if (name!!.length < MINIMUM_DIGITS) {
                    (activity as ClientIdentificationActivity).disableVisibleButton()
                }
            } else {
                (activity as ClientIdentificationActivity).disableVisibleButton()
            }
        }
    }

    private fun setupLayout() {
        val color2 = ColorManager.getColor2(activity.baseContext)
        // tfStrong comes from the host activity, so the title, hint and field share its typeface.
        val tfStrong = (activity as BaseActivity).tfStrong

        binding.let {
            it.clientIdentificationNameHint.setDefaultHintTextColor(ColorStateList.valueOf(color2))
            it.clientIdentificationNameHint.boxStrokeColor = color2


            it.clientIdentificationNameTitle.typeface = tfStrong
            it.clientIdentificationNameHint.typeface = tfStrong
            it.clientIdentificationNameName.typeface = tfStrong
        }
    }

    private fun setupBehaviours() {
        binding.let {
            it.clientIdentificationNameName.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                    // Fires on every keystroke, so the button state and the stored client name
                    // track the field's current text.
                    setButton(charSequence.toString())
                    (activity as BaseActivity).sessionPreferences?.clientName =
                        charSequence.toString()
                }

                override fun afterTextChanged(editable: Editable) {}
            })

            // Done with fewer than two characters does nothing here, and the step does not
            // advance.
            it.clientIdentificationNameName.setOnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    binding.let { binding ->
                        if (binding.clientIdentificationNameName.length() >= MINIMUM_DIGITS) {
                            (activity as ClientIdentificationActivity).nextOrFinish(
                                ClientIdentificationActivity.ClientIdentificationSource.NAME
                            )
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                false
            }
        }
    }

    /**
     * For example, Jo enables the button, while an empty string or J disables it.
     */
    private fun setButton(name: String) {
        if (name.length >= MINIMUM_DIGITS) {
            (activity as ClientIdentificationActivity).enableVisibleButton()
        } else {
            (activity as ClientIdentificationActivity).disableVisibleButton()
        }
    }
}
