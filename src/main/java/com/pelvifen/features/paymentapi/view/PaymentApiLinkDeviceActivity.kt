/*
 * Runs a screen that links this device to a POS with a typed code, or unlinks it. onCreate
 * inflates the binding, builds a blocking progress dialog and then observes the view model's
 * state, sending each emitted state to updateState. updateState redraws the whole screen from that
 * state: a loading state shows the dialog, a linked state offers unlinking, and any other state
 * shows the code form and an error dialog when a response is present. The buttons read the code
 * field and call the view model, and the result comes back through the same state stream.
 */
package com.pelvifen.features.paymentapi.view

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.databinding.ActivityPaymentApiLinkDeviceBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.paymentapi.viewmodel.PaymentApiLinkDeviceViewModel
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiLinkDeviceState
import com.pelvifen.utils.KeyboardTriggerBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentApiLinkDeviceActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so every method that touches it must run after onCreate.
     */
    private lateinit var _binding : ActivityPaymentApiLinkDeviceBinding

    private val viewModel by viewModel<PaymentApiLinkDeviceViewModel>()

    /**
     * Built before the state observer is registered, so updateState can always show or dismiss it;
     * onDestroy also relies on onCreate having assigned it.
     */
    private lateinit var _progressDialog: ProgressDialog

    /**
     * Created the first time the unlinked form is shown, then reused for later states.
     */
    private var keyboardTriggerBehavior: KeyboardTriggerBehavior? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPaymentApiLinkDeviceBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // The dialog is built before observation starts because updateState shows or dismisses it
        // for each state.
        initiateProgressDialog()
        enableActionBarBackButton()

        viewModel.state.observe(this) {
            updateState(it)
        }
    }

    private fun initiateProgressDialog() {
        _progressDialog = ProgressDialog(this)
        _progressDialog.setMessage(getString(R.string.wait))
        _progressDialog.isIndeterminate = true
        _progressDialog.setCancelable(false)
        _progressDialog.setCanceledOnTouchOutside(false)
    }

    private fun enableActionBarBackButton() {
        _binding.apply {
            actionbar.enableBackButton({finish()}, ColorManager.getColor2(this@PaymentApiLinkDeviceActivity))
        }
    }

    override fun onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (_progressDialog.isShowing) {
            _progressDialog.dismiss()
        }
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun updateState(it: PaymentApiLinkDeviceState) {
        // Observers are cleared on every state so the registration further down never stacks
        // duplicates; a linked or loading state therefore leaves the keyboard with no listener.
        keyboardTriggerBehavior?.removeObservers(this)
        _binding.apply {
            textInputForTheCode.background = createBackground()
            if(it.isLoading) {
                _progressDialog.show()
            } else {
                if (_progressDialog.isShowing) {
                    _progressDialog.dismiss()
                }
                // Both branches below set the button's text, click listener and visibilities, so
                // the screen shows only the state last received.
                if (it.isLinked) {
                    btnLink.setText(R.string.unlink_device)
                    btnLink.setOnClickListener {
                        unlinkDevice(this@apply)
                    }
                    title.text = resources.getString(R.string.pos_linked)
                    title.visibility = View.VISIBLE
                    description.visibility = View.GONE
                    instructions.visibility = View.GONE
                    // INVISIBLE keeps the field's layout space, while GONE on description and
                    // instructions removes theirs.
                    textInputForTheCodeTitle.visibility = View.INVISIBLE
                    textInputForTheCode.visibility = View.INVISIBLE
                    posImage.setImageResource(R.drawable.pos_after_to_link)
                } else {
                    // The error dialog appears each time a non-loading, unlinked state carrying a
                    // response arrives, so a repeated state shows it again.
                    it.linkDeviceResponse?.let { linkDeviceResponse ->
                        showAlertDialog(linkDeviceResponse.message,
                            getString(R.string.ops),"External Error: ${linkDeviceResponse.external_error}\nIdentifier Code Error: ${linkDeviceResponse.identifier_error_code}")
                    }

                    btnLink.setText(R.string.link_device)
                    btnLink.setOnClickListener {
                        linkDevice(this@apply)
                    }
                    title.text = resources.getString(R.string.link_to_pos_title)
                    title.visibility = View.VISIBLE
                    description.visibility = View.VISIBLE
                    instructions.visibility = View.VISIBLE
                    textInputForTheCodeTitle.visibility = View.VISIBLE
                    textInputForTheCode.visibility = View.VISIBLE
                    posImage.setImageResource(R.drawable.pos)
                    if(keyboardTriggerBehavior == null){
                        keyboardTriggerBehavior = KeyboardTriggerBehavior(activity)
                    }
                    // Inside this lambda, it is the keyboard status and no longer the screen
                    // state.
                    keyboardTriggerBehavior!!.observe(this@PaymentApiLinkDeviceActivity){
                        when(it){
                            KeyboardTriggerBehavior.Status.OPEN -> onKeyboardOpen()
                            KeyboardTriggerBehavior.Status.CLOSED -> onKeyboardClosed()
                        }
                    }
                }
            }
        }
    }

    private fun createBackground(): StateListDrawable {

        val cornerRadius =
            this.resources.getDimension(R.dimen.pelvifen_customer_button_corners) // Base rounded corners.

        val shapeDrawableNotFocusedState = createGradientShape(
            strokeColor = resources.getColor(R.color.link_to_pos_not_focused_color),
            cornerRadius = cornerRadius
        )

        val shapeDrawableFocusedState = createGradientShape(
            strokeColor = ColorManager.getColor2(this@PaymentApiLinkDeviceActivity),
            cornerRadius = cornerRadius
        )

        // The field uses this drawable, so its outline changes with focus.
        return StateListDrawable().apply {
            // The entry with minus state_focused matches only when the field is unfocused and the
            // other only when it is focused: unfocused shows the not-focused colour, focused shows
            // ColorManager's second colour.
            addState(intArrayOf(-android.R.attr.state_focused), shapeDrawableNotFocusedState)
            addState(intArrayOf(android.R.attr.state_focused), shapeDrawableFocusedState)
        }
    }

    /**
     * setStroke takes the width in pixels, so the default of 3 is 3px at any density.
     */
    private fun createGradientShape(shape: Int = GradientDrawable.RECTANGLE, strokeWidth: Int = 3, strokeColor: Int, cornerRadius: Float): GradientDrawable {

        return GradientDrawable().apply {
            this.shape = shape
            setStroke(strokeWidth, strokeColor)
            this.cornerRadius = cornerRadius
        }
    }

    /**
     * Unlike linkDevice, this makes no blank check and sends whatever text the field holds, even
     * though the field is invisible in the linked state.
     */
    private fun unlinkDevice(binding: ActivityPaymentApiLinkDeviceBinding){
        val code = binding.textInputForTheCode.text.toString()
        viewModel.unlinkDevice(code)
    }

    private fun linkDevice(binding: ActivityPaymentApiLinkDeviceBinding) {
        val code = binding.textInputForTheCode.text.toString()
        // A code such as three spaces counts as blank, so it is rejected with an error and the
        // field takes focus instead of reaching the view model.
        if(code.isEmpty() || code.isBlank()) {
            binding.textInputForTheCode.error = getString(R.string.fill_code_number)
            binding.textInputForTheCode.requestFocus()
        } else {
            viewModel.linkDevice(code)
        }
    }

    private fun showAlertDialog(
        message: String,
        title: String,
        moreDetails: String
    ) {
        val activity = this.activity
        // The first dialog shows the response message; its neutral button opens a second dialog
        // that holds moreDetails.
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setTitle(title)

        builder.setPositiveButton(
            getString(R.string.button_ok)
        ) { _, _ -> }

        builder.setNeutralButton(
            getString(R.string.details)
        ) { _, _ ->

            AlertDialog.Builder(activity)
                .setMessage(moreDetails)
                .setTitle(getString(R.string.details))
                .setPositiveButton(
                    getString(R.string.button_ok)
                ) { _, _ -> }
                .show()
        }

        val alert: AlertDialog = builder.create()
        alert.show()

    }

    /**
     * Hides the descriptive text while the keyboard is open, which leaves room for the code field.
     */
    private fun onKeyboardOpen(){
        _binding.apply {
            title.visibility = View.GONE
            description.visibility = View.GONE
            instructions.visibility = View.GONE
        }
    }

    /**
     * Brings the text hidden in onKeyboardOpen back when the keyboard closes.
     */
    private fun onKeyboardClosed(){
        _binding.apply {
            title.visibility = View.VISIBLE
            description.visibility = View.VISIBLE
            instructions.visibility = View.VISIBLE
        }
    }
}
