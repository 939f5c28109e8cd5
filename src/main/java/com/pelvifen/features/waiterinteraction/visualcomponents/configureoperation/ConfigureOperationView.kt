/*
 * Builds and drives an operation-setup form with an operation-mode spinner, a salesperson spinner,
 * a number input and a password input, and passes user actions to a presenter and a host callback.
 * Construction disables the spinners, has the presenter load the mode list and check for seller
 * mode, and wires the cancel and confirm buttons. Attaching to a window asks the host for waiters,
 * and the host hands them back through listWaitersReceived. successLoadingTheData enables the
 * controls and installs the focus, editor and touch listeners, while problemLoadingTheData shows
 * an alert instead. Confirm hands the raw field values to the presenter. The presenter and host
 * then call the error, processing and registration methods below to update the form.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.configureoperation

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.session.SetupMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.databinding.ViewConfigureOperationBinding
import java.util.ArrayList

class ConfigureOperationView constructor(
    context: Context,
    private val callback: ConfigureOperationCallback
) : ConstraintLayout(context), ConfigureOperationContract.View {

    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout, and because property initializers run in order, binding exists before the
     * presenter and the init block use it.
     */
    private val binding: ViewConfigureOperationBinding =
        ViewConfigureOperationBinding.inflate(LayoutInflater.from(context), this, true)

    private val databaseAccess: DatabaseAccess? = PelvifenStatics.databaseAccess
    /**
     * Built from this view's context and passed to the presenter only; the view itself never reads
     * it.
     */
    private val sessionPreferences: SessionPreferences = SessionPreferences(getContext())

    /**
     * Construction requires PelvifenStatics.databaseAccess to be set already; if it is null, the
     * `!!` throws NullPointerException before init runs.
     */
    private val presenter = ConfigureOperationPresenter(
        databaseAccess!!,
        this,
        sessionPreferences,
        callback,
        resources
    )

    init {
        // Both spinners stay disabled until successLoadingTheData enables them after the waiter
        // list arrives.
        disableSpinners()
        presenter.getOperationModeToList()
        // Choosing a mode refreshes the number hint for that position and then moves the keyboard
        // to the number field after a short delay.
        binding.spinnerOperationMode.setCallback { position ->
            setHintForTheOperationModeNumberInput(position)
            showKeyboard(binding.inputOperationModeNumberEditText)
        }
        // Choosing a salesperson sends the user straight on to the password field.
        binding.spinnerSalesperson.setCallback {
            showKeyboard(binding.inputPasswordEditText)
        }
        presenter.checkItIsSellerMode(context)
        binding.buttonCancel.setOnClickListener { callback.onCancelClick() }

        binding.buttonConfirm.setOnClickListener { onConfirmClick() }
        // Gives the initial focus to the container instead of one of the inputs.
        binding.parentLayout.requestFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waiters are requested on every attach, not once in init, so a view that is detached and
        // reattached asks the host again.
        getWaitersToList()
    }

    private fun disableSpinners() {
        binding.spinnerOperationMode.isEnabled = false
        binding.spinnerSalesperson.isEnabled = false
    }

    override fun setOperationModeInTheSpinner(listModes: ArrayList<String>) {
        binding.spinnerOperationMode.setOptions(listModes)
    }

    override fun selectConfiguredMode(position: Int) {
        binding.spinnerOperationMode.select(position)
        // The hint is refreshed here as well as in the spinner callback, so a mode selected from
        // code also gets its matching hint.
        setHintForTheOperationModeNumberInput(position)
    }

    private fun setHintForTheOperationModeNumberInput(position: Int) {
        val hintForTheOperationModeNumberInput =
            presenter.getHintForTheOperationModeNumberInput(position)
        binding.inputOperationModeNumber.hint = hintForTheOperationModeNumberInput
    }

    //Functions related to loading waiters
    private fun getWaitersToList() {
        callback.requestWaitersSearch()
    }

    /**
     * Public entry for the host's answer to requestWaitersSearch; the context is passed along
     * because the presenter takes it as an argument.
     */
    fun listWaitersReceived(waiters: ArrayList<Waiters>) {
        presenter.listWaitersReceived(context, waiters)
    }

    override fun problemLoadingTheData() {
        // Replaces the loading text and spinner with the alert; the controls disabled in init stay
        // disabled.
        binding.tvLoading.text = resources.getString(R.string.loading_data_problem)
        binding.progressBarLoading.visibility = View.GONE
        binding.alert.visibility = View.VISIBLE
    }

    override fun setWaitersInTheSpinner(waitersName: ArrayList<String>) {
        binding.spinnerSalesperson.setOptions(waitersName)
    }

    /**
     * Enables every input and both buttons before setLayout runs, because setButtonAppearance
     * picks colors from the enabled state. Listeners are only installed here, so before a
     * successful load no focus, editor or touch handling exists.
     */
    override fun successLoadingTheData() {
        binding.spinnerOperationMode.isEnabled = true
        binding.spinnerSalesperson.isEnabled = true
        binding.inputOperationModeNumberEditText.isEnabled = true
        binding.inputPasswordEditText.isEnabled = true
        binding.buttonCancel.isEnabled = true
        binding.buttonConfirm.isEnabled = true
        binding.loadingPreview.visibility = View.GONE
        setLayout()
    }

    /**
     * Layout actions
     */
    private fun setLayout() {
        setButtonAppearance()
        setListenerForTheInput()
        setEditorActionListenerForTheInput()
        setListenerForTheSpinner()
    }

    private fun setButtonAppearance() {
        // Both buttons get the same theme color, and their current isEnabled value is passed along
        // with it; stopProcessing calls this again after re-enabling confirm.
        binding.buttonConfirm.updateButtonColor(
            R.color.pelvifen_blue_theme,
            binding.buttonConfirm.isEnabled
        )
        binding.buttonCancel.updateButtonColor(
            R.color.pelvifen_blue_theme,
            binding.buttonCancel.isEnabled
        )
    }

    private fun setListenerForTheInput() {
        // Focus turns the hint blue and clears any error on this field; losing focus restores the
        // default hint color.
        binding.inputOperationModeNumberEditText.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.inputOperationModeNumber.defaultHintTextColor =
                        AppCompatResources.getColorStateList(context, R.color.pelvifen_blue_theme)
                    clearErrorOperationModeNumber()
                } else {
                    binding.inputOperationModeNumber.defaultHintTextColor =
                        AppCompatResources.getColorStateList(
                            context,
                            R.color.text_input_configure_operation
                        )
                }
            }

        binding.inputPasswordEditText.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.inputPassword.defaultHintTextColor =
                        AppCompatResources.getColorStateList(context, R.color.pelvifen_blue_theme)
                    clearErrorPassword()
                } else {
                    binding.inputPassword.defaultHintTextColor =
                        AppCompatResources.getColorStateList(
                            context,
                            R.color.text_input_configure_operation
                        )
                }
            }
    }

    private fun clearErrorOperationModeNumber() {
        binding.inputOperationModeNumber.error = null
        // Shows the cursor again after setOperationModeInputForErrorMessage hid it.
        binding.inputOperationModeNumberEditText.isCursorVisible = true
    }

    override fun clearErrorPassword() {
        binding.inputPassword.error = null
        binding.inputPasswordEditText.isCursorVisible = true
    }

    private fun setEditorActionListenerForTheInput() {
        // The Next action hides the keyboard and opens the salesperson spinner; returning true
        // consumes the action, and false leaves other actions to default handling.
        binding.inputOperationModeNumberEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard()
                binding.spinnerSalesperson.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.inputPasswordEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                onConfirmClick()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun setListenerForTheSpinner() {
        // Hides the keyboard on touch-down and then hands the event to the spinner's own
        // onTouchEvent so it still opens; a null view counts as consumed.
        binding.spinnerOperationMode.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            view?.onTouchEvent(motionEvent) ?: true
        }

        binding.spinnerSalesperson.setOnTouchListener { view: View?, motionEvent: MotionEvent? ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            view?.onTouchEvent(motionEvent) ?: true
        }
    }

    override fun setSellerModePassword(password: String) {
        // Lets the presenter prefill the password.
        binding.inputPasswordEditText.setText(password)
    }

    override fun showInputOperationModeNumberCantEmptyError() {
        val string = resources.getString(R.string.table_number_cannot_be_empty)
        setOperationModeInputForErrorMessage(string)
    }

    override fun showWrongInputError() {
        val string = resources.getString(R.string.invalid_information)
        setOperationModeInputForErrorMessage(string)
    }

    override fun onTableInPayment() {
        val string = resources.getString(R.string.table_in_payment_process)
        setOperationModeInputForErrorMessage(string)
    }

    private fun setOperationModeInputForErrorMessage(errorMessage: String) {
        // The error text is shown with the cursor hidden, and hideKeyboard clears focus, so the
        // next focus on this field fires the listener that clears the error.
        binding.inputOperationModeNumber.error = errorMessage
        binding.inputOperationModeNumberEditText.isCursorVisible = false
        hideKeyboard()
    }

    override fun showInputPasswordCantEmptyError() {
        val string = resources.getString(R.string.password_is_required)
        setPasswordInputForErrorMessage(string)
    }

    /**
     * Public, so the host can report a failed authentication on the password field.
     */
    fun wrongPassword() {
        val string = resources.getString(R.string.incorrect_password)
        setPasswordInputForErrorMessage(string)
    }

    private fun setPasswordInputForErrorMessage(errorMessage: String) {
        binding.inputPassword.error = errorMessage
        binding.inputPasswordEditText.isCursorVisible = false
        hideKeyboard()
    }

    /**
     * Keyboard actions
     */
    private fun showKeyboard(view: View) {
        // Posts the focus request and showSoftInput call to run DELAY_MILLIS_TO_SHOW_KEYBOARD ms
        // later on the view's queue, not at once inside the spinner callback.
        view.postDelayed({
            view.requestFocusFromTouch()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }, DELAY_MILLIS_TO_SHOW_KEYBOARD)
    }

    private fun hideKeyboard() {
        // Clearing focus on both inputs makes their focus listeners restore the default hint color
        // before the keyboard is hidden through the window token.
        binding.inputOperationModeNumberEditText.clearFocus()
        binding.inputPasswordEditText.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Confirm button actions
     */
    private fun onConfirmClick() {
        // Passes the raw text and the salesperson index to the presenter, which validates them;
        // the operation-mode position is not passed here, and registerOperationMode reads it
        // later.
        val number = binding.inputOperationModeNumberEditText.text.toString()
        val password = binding.inputPasswordEditText.text.toString()
        val position = binding.spinnerSalesperson.selectedItemIndex
        presenter.onConfirmClick(context, position, number, password)
    }

    override fun startProcessing() {
        // Disables confirm and swaps its label for the progress bar; stopProcessing undoes all
        // three steps.
        binding.buttonConfirm.isEnabled = false
        binding.buttonConfirm.text = ""
        binding.progressBarButtonConfirm.visibility = View.VISIBLE
    }

    override fun hideCancelButton() {
        binding.buttonCancel.visibility = View.INVISIBLE
    }

    fun showCancelButton() {
        binding.buttonCancel.visibility = View.VISIBLE
    }

    fun clearOperationModeNumber() {
        binding.inputOperationModeNumberEditText.setText("")
    }

    fun clearPassword() {
        binding.inputPasswordEditText.setText("")
    }

    fun stopProcessing() {
        // Restores the label and re-enables confirm, then reapplies the colors so they match the
        // enabled state again.
        binding.buttonConfirm.text = resources.getString(R.string.button_confirm)
        binding.progressBarButtonConfirm.visibility = View.GONE
        binding.buttonConfirm.isEnabled = true
        setButtonAppearance()
    }

    fun registerOperationMode() {
        // Combines the mode spinner's current index with the number held by the presenter, and
        // asks the host to register the resulting SetupMode.
        val position = binding.spinnerOperationMode.selectedItemIndex
        val inputNumber = presenter.getInputNumber()
        callback.requestOperationModeRegistration(inputNumber, presenter.getOperationModeSelected(position))
    }

    fun getOperationModeSelected(): Int {
        val position = binding.spinnerOperationMode.selectedItemIndex
        // Returns the integer value of the SetupMode mapped from the currently selected spinner
        // index.
        return presenter.getOperationModeSelected(position).value
    }


    /**
     * Interface
     */
    interface ConfigureOperationCallback {
        /**
         * Implemented by the host: cancel, the waiter request answered through
         * listWaitersReceived, authentication and final registration.
         */
        fun onCancelClick()
        fun requestWaitersSearch()
        fun requestWaiterAuthentication(tableNumber: Int, waiter: Waiters)
        fun requestOperationModeRegistration(number: Int, mode: SetupMode)
    }

    companion object {
        /**
         * Delay in milliseconds before focusing an input and showing the keyboard after a spinner
         * selection.
         */
        private const val DELAY_MILLIS_TO_SHOW_KEYBOARD = 100L
    }
}
