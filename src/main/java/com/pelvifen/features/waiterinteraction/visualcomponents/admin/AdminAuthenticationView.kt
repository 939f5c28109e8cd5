/*
 * Admin password screen that sends Enter clicks to AdminAuthenticationPresenter and Cancel clicks
 * straight to the host callback. The presenter calls back through the contract methods to show
 * errors, toggle processing and show or hide the cancel button. An error marks the field, hides
 * its cursor, drops focus and hides the keyboard. Focusing the field again removes the error, so
 * the two states alternate through the focus listener that setupLayout installs.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.admin

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvifen.R
import com.pelvifen.databinding.ViewAdminAuthenticationBinding

@SuppressLint("ViewConstructor")
class AdminAuthenticationView(
    context: Context,
    callback: AdminAuthenticationCallback
) : ConstraintLayout(context), AdminAuthenticationContract.View {
    private val presenter: AdminAuthenticationPresenter
    /**
     * Inflated into this layout before the init block runs, because property initializers and init
     * blocks execute in declaration order; the presenter and listeners depend on it.
     */
    private val binding = ViewAdminAuthenticationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        presenter = AdminAuthenticationPresenter(this, callback)
        setupLayout()
        binding.buttonCancel.setOnClickListener { callback.onCancelClick() }
        binding.buttonEnter.setOnClickListener {
            val password = binding.inputAdministrativePasswordEditText.text.toString()
            presenter.onClickEnter(password)
        }
        //previne auto foco nos campos
        binding.parentLayout.requestFocus()
    }

    /**
     * Runs once at construction and again after a wrong password; setOnFocusChangeListener
     * replaces the previous listener, so repeat calls do not stack.
     */
    override fun setupLayout() {
        enableInput()
        enableButtons()
        setAppearanceButton()
        setListenerForTheInput()
    }

    private fun enableInput() {
        binding.inputAdministrativePasswordEditText.isEnabled = true
    }

    private fun enableButtons() {
        binding.buttonCancel.isEnabled = true
        binding.buttonEnter.isEnabled = true
    }

    private fun setAppearanceButton() {
        binding.buttonCancel.updateButtonColor(R.color.pelvifen_blue_theme, binding.buttonCancel.isEnabled)
        binding.buttonEnter.updateButtonColor(R.color.pelvifen_blue_theme, binding.buttonEnter.isEnabled)
    }

    private fun setListenerForTheInput() {
        binding.inputAdministrativePasswordEditText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding.inputAdministrativePassword.setDefaultHintTextColor(
                    AppCompatResources.getColorStateList(
                        context,
                        R.color.pelvifen_blue_theme
                    )
                )
                // Focusing the field is the only path that clears an error set by
                // setPasswordInputForErrorMessage.
                clearErrorPassword()
            } else {
                binding.inputAdministrativePassword.setDefaultHintTextColor(
                    AppCompatResources.getColorStateList(
                        context,
                        R.color.text_input_configure_operation
                    )
                )
            }
        }
    }

    override fun showInputAdminPasswordCantEmpty() {
        val errorMessage = resources.getString(R.string.need_put_password)
        setPasswordInputForErrorMessage(errorMessage)
    }

    override fun showWrongPassword() {
        val errorMessage = resources.getString(R.string.incorrect_password)
        setPasswordInputForErrorMessage(errorMessage)
    }

    private fun setPasswordInputForErrorMessage(errorMessage: String) {
        binding.inputAdministrativePassword.error = errorMessage
        binding.inputAdministrativePasswordEditText.isCursorVisible = false
        // Clearing focus makes the next tap refocus the field and fire the listener that clears
        // this error.
        binding.inputAdministrativePasswordEditText.clearFocus()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this view's window token; flags 0 asks for the keyboard to be hidden without
        // conditions.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun clearErrorPassword() {
        binding.inputAdministrativePassword.error = null
        binding.inputAdministrativePasswordEditText.isCursorVisible = true
    }

    override fun startProcessing() {
        // The text is blanked so the progress bar shows alone, and Enter is disabled so a second
        // click cannot start another check.
        binding.buttonEnter.text = ""
        binding.buttonEnter.isEnabled = false
        binding.progressBarLoading.visibility = VISIBLE
    }

    override fun stopProcessing() {
        binding.buttonEnter.text = resources.getString(R.string.button_enter)
        binding.buttonEnter.isEnabled = true
        binding.progressBarLoading.visibility = GONE
    }

    override fun hideCancelButton() {
        binding.buttonCancel.visibility = GONE
    }

    override fun showCancelButton() {
        binding.buttonCancel.visibility = VISIBLE
    }

    /**
     * onEnterClick fires only after the presenter finds a matching password; onCancelClick fires
     * directly from the cancel button.
     */
    interface AdminAuthenticationCallback {
        fun onEnterClick()
        fun onCancelClick()
    }
}
