/*
 * Collects a CPF number on one screen. As digits are typed it masks them into the 14-character
 * ###.###.###-## form, and it saves the entry in the session preferences before closing. onCreate
 * styles the views and prefills any saved CPF, then attaches the listeners. Each text change runs
 * verifyCPF, which adds or removes separators, records the previous length in oldLength and
 * enables Confirm only for a full CPF that passes verifyIfCPFIsValid. Confirm saves cpf, the
 * keyboard Done action saves the field text if it is valid, and back clears the stored CPF.
 */
package com.pelvifen.features.cpf

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.disable
import com.pelvifen.core.extension.enable
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.verifyIfCPFIsValid
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.ActivityPaymentsCpfBinding
import com.pelvifen.features.base.feature.BaseActivity

class PaymentsCPFActivity : BaseActivity(), PaymentsCPFContract.View {

    private val binding by lazy { ActivityPaymentsCpfBinding.inflate(layoutInflater) }
    /**
     * Field length seen by the previous verifyCPF call, compared with the new length to tell
     * typing from deleting.
     */
    private var oldLength = 0
    /**
     * Field text captured once the field reaches 14 or more characters; Confirm saves it, so it
     * stays empty until then.
     */
    private var cpf: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setLayout()
        setupBehaviours()

        // Runs after setup, so the button starts disabled even when a CPF was prefilled.
        disableConfirmButton()
    }

    override fun onResume() {
        super.onResume()

        binding.paymentsCpfCpf.apply {
            // Forces the soft keyboard to stay visible whenever the CPF field gains focus;
            // requestFocus below then triggers it.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            requestFocus()
        }

    }

    private fun setLayout() {
        val primaryColor = ColorManager.getColor2(applicationContext)
        val defaultLegibleFont = tfStrong
        binding.apply {
            paymentsCpfHint.defaultHintTextColor = ColorStateList.valueOf(primaryColor)
            paymentsCpfHint.boxStrokeColor = primaryColor
            paymentsCpfTitle.typeface = defaultLegibleFont
            paymentsCpfCpf.typeface = defaultLegibleFont
            paymentsCpfHint.typeface = defaultLegibleFont
            paymentsCpfErrorInvalidCpf.typeface = defaultLegibleFont
        }

        setButtonIcon()

        // CPF
        if ((activity as BaseActivity).sessionPreferences?.clientCPF != "") {
            binding.paymentsCpfCpf.apply {
                setText((activity as BaseActivity).sessionPreferences?.clientCPF)
                // Places the cursor at the end of the prefilled text.
                setSelection(text!!.length)
            }
        }
    }

    private fun setButtonIcon() {
        val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow)
        binding.paymentsCpfConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun setupBehaviours() {
        // Actionbar
        binding.actionbarActivityPaymentsCpf.apply {
            setBackground(ContextCompat.getColor(this@PaymentsCPFActivity, R.color.background_gray))
            enableBackButtonCustom(getString(R.string.action_bar_back_custom)) {
                (activity as BaseActivity).sessionPreferences?.clientCPF = ""
                finish()
            }
        }

        // CPF
        binding.paymentsCpfCpf.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {}
                override fun beforeTextChanged(saveText: CharSequence, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(saveText: CharSequence, start: Int, before: Int, count: Int) {
                    verifyCPF(saveText)
                }
            })

            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The field text is checked here, not the button state. The stored value is
                    // the same field text, which may have been prefilled.
                    if (binding.paymentsCpfCpf.text.toString().verifyIfCPFIsValid()) {
                        (activity as BaseActivity).sessionPreferences?.clientCPF = binding.paymentsCpfCpf.text.toString()
                        finish()
                    }
                }

                // Returning false leaves the editor action unconsumed, so the default handling
                // also runs.
                false
            }
        }

        // Confirm
        binding.paymentsCpfConfirm.setOnClickListener {
            (activity as BaseActivity).sessionPreferences?.clientCPF = cpf
            finish()
        }
    }

    /**
     * setText and append inside this method fire onTextChanged again, so a nested call runs to
     * completion first; the outer call then overwrites oldLength with its own length at the end.
     */
    private fun verifyCPF(saveText: CharSequence) {
        val cpfField = binding.paymentsCpfCpf
        // Inserts a missing dot at index 3 or 7, e.g. after a backspace left "123" and the user
        // types 4: "1234" becomes "123.4".
        if (saveText.length == 4 || saveText.length == 8) {
            if (saveText.last() != '.') {
                if (saveText.length == 4) {
                    val dot = "."
                    val part1 = cpfField.text?.toString()?.substring(0, 3)
                    val part2 = cpfField.text?.toString()?.substring(3)
                    val text = "$part1$dot$part2"

                    cpfField.setText(text)
                    cpfField.setSelection(text.length)
                }

                if (saveText.length == 8) {
                    val dot = "."
                    val part1 = cpfField.text?.toString()?.substring(0, 7)
                    val part2 = cpfField.text?.toString()?.substring(7)
                    val text = "$part1$dot$part2"

                    cpfField.setText(text)
                    cpfField.setSelection(text.length)
                }
            }
        }

        // Inserts a missing dash at index 11, e.g. "123.456.7890" becomes "123.456.789-0".
        if (saveText.length == 12) {
            if (saveText.last() != '-') {
                val dash = "-"
                val part1 = cpfField.text?.toString()?.substring(0, 11)
                val part2 = cpfField.text?.toString()?.substring(11)
                val text = "$part1$dash$part2"

                cpfField.setText(text)
                cpfField.setSelection(text.length)
            }
        }

        // Appends the dot only while the text grows, e.g. typing "123" gives "123."; when deleting
        // back to length 3 nothing is appended.
        if (saveText.length == 3 || saveText.length == 7) {
            if (saveText.last() != '.') {
                if (saveText.length > oldLength) {
                    val text = "."
                    cpfField.append(text)
                }
            }
        }

        if (saveText.length == 11) {
            if (saveText.last() != '-') {
                if (saveText.length > oldLength) {
                    val text = "-"
                    cpfField.append(text)
                }
            }

        }

        // Caps the text at 14 characters by dropping the last one; the nested call then validates
        // the 14-character result.
        if (saveText.length > 14) {
            cpfField.setText(saveText.subSequence(0, saveText.length - 1).toString())
            cpfField.setSelection(cpfField.text!!.length)
        }


        if (saveText.isNotEmpty()) {
            // When a deletion leaves a separator at the end, that separator is removed too, e.g.
            // backspace on "123.4" gives "123." and then "123".
            if (saveText.last() == '.' || saveText.last() == '-') {
                // Verifies if backspace has been clicked
                if (saveText.length < oldLength) {
                    cpfField.setText(saveText.subSequence(0, saveText.length - 1).toString())
                    cpfField.setSelection(cpfField.text!!.length)
                }
            }
        }

        // Only a full mask such as "123.456.789-09" is checked; shorter text disables Confirm
        // without showing an error.
        if (saveText.length >= 14) {
            cpf = cpfField.text.toString()
            if (cpf.verifyIfCPFIsValid()) {
                enableConfirmButton()
                hideError()
            } else {
                disableConfirmButton()
                showError()
            }
        } else {
            disableConfirmButton()
            hideError()
        }

        oldLength = saveText.length
    }

    /**
     * Restores the same hint and stroke colours that setLayout applies.
     */
    private fun hideError() {
        val dafaultTextColor = ColorManager.getColor2(applicationContext)
        binding.apply {
            paymentsCpfHint.defaultHintTextColor = ColorStateList.valueOf(dafaultTextColor)
            paymentsCpfHint.boxStrokeColor = dafaultTextColor
            paymentsCpfErrorInvalidCpf.gone()
        }
    }

    /**
     * Marks the field red and shows the invalid-CPF message.
     */
    private fun showError() {
        binding.apply {
            paymentsCpfHint.defaultHintTextColor = ColorStateList.valueOf(resources.getColor(R.color.payments_red))
            paymentsCpfHint.boxStrokeColor = resources.getColor(R.color.payments_red)
            paymentsCpfErrorInvalidCpf.visible()
        }
    }

    private fun disableConfirmButton() = binding.paymentsCpfConfirm.disable()
    private fun enableConfirmButton() = binding.paymentsCpfConfirm.enable()
}
