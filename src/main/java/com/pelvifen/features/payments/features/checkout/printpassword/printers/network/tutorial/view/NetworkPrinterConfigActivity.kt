/*
 * Runs the screen where the user types a network printer's IP address and starts a test print. On
 * create it inflates the binding, then observes the last saved address and the view state from the
 * view model. Each saved-address emission writes the text into the field and wires the back
 * button, progress tint and input listeners in manageViews, so the listeners exist only once that
 * value has arrived. The button and the Enter key both send the typed text to
 * onFinishTypeIpAddress, and text edits call onChangeIpAddress. onStateUpdate copies each field of
 * the posted view state onto the views.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.databinding.ActivityConfigIpAddressPrinterBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator.NetworkPrinterConfigViewState
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.viewmodel.NetworkPrinterConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkPrinterConfigActivity : BaseActivity() {

    private lateinit var binding: ActivityConfigIpAddressPrinterBinding
    private val viewModel by viewModel<NetworkPrinterConfigViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfigIpAddressPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The saved address is requested before the initial state, and both are sent with
        // postValue, so they reach the main thread later and in that order.
        getLastIpSaved()
        observeViewState()
    }

    private fun observeViewState() {
        viewModel.viewStateData.observe(this, ::onStateUpdate)
        viewModel.createInitialState()
    }

    private fun getLastIpSaved() {
        viewModel.lastIpData.observe(this) {
            // On the first emission the text is set before manageViews adds the TextWatcher, so
            // filling in the saved address does not call onChangeIpAddress.
            binding.etIpAddress.setText(it)
            manageViews()
        }

        viewModel.getLastIpSavedForBeginning()
    }

    private fun manageViews() {
        val colorPelvifen = ColorManager.getColor2(this)

        binding.actionbar.enableBackButton({
            finish()
        }, colorPelvifen)

        binding.pbCheckConnection.indeterminateDrawable
            .setColorFilter(colorPelvifen, PorterDuff.Mode.SRC_ATOP)

        binding.btnTestPrint.setOnClickListener {
            val ipAdressTyped = binding.etIpAddress.text.toString()
            viewModel.onFinishTypeIpAddress(ipAdressTyped)
        }

        // Each edit cancels any running test print and puts the screen back in its test-connection
        // state.
        binding.etIpAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onChangeIpAddress()
            }

            override fun afterTextChanged(sEditable: Editable?) {
            }

        })

        // Enter is consumed on both key down and key up but submits only on ACTION_DOWN, so one
        // press sends the address once; other keys return false and reach the EditText as usual.
        binding.etIpAddress.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val ipAdressTyped = binding.etIpAddress.text.toString()
                    viewModel.onFinishTypeIpAddress(ipAdressTyped)
                }
                true
            } else {
                false
            }
        }
    }

    private fun onStateUpdate(viewState: NetworkPrinterConfigViewState) {
        binding.etIpAddress.isEnabled = viewState.inputIpAddressEnabled
        binding.tvError.text = viewState.textError

        // One visibility value drives the error container, text, icon and input underline
        // together.
        binding.llError.visibility = viewState.viewsErrorVisibility
        binding.llSuccess.visibility = viewState.llSuccessVisibility
        binding.tvError.visibility = viewState.viewsErrorVisibility
        binding.ivError.visibility = viewState.viewsErrorVisibility
        binding.vInputError.visibility = viewState.viewsErrorVisibility

        binding.pbCheckConnection.visibility = viewState.loadingVisibility

        binding.btnTestPrint.visibility = viewState.btnTestVisibility
        binding.btnTestPrint.isEnabled = viewState.btnTestEnabled
        binding.btnTestPrint.text = viewState.btnTestText
    }

}
