/*
 * Shows an error screen for printing the checkout password and lets the user dismiss it. On
 * creation it inflates the layout and subscribes to the view model's state. Only then does it ask
 * the view model for the initial state, using the error id from the intent extras. Each state the
 * view model posts fills in the description and button text.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.view

import android.os.Bundle
import com.pelvifen.databinding.ActivityErrorPrintCheckoutPasswordBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator.PrintPasswordErrorViewState
import com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.viewmodel.PrintPasswordErrorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrintPasswordErrorActivity: BaseActivity() {

    private lateinit var binding: ActivityErrorPrintCheckoutPasswordBinding
    private val viewModel: PrintPasswordErrorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityErrorPrintCheckoutPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeData()
        manageViews()

        // Bundle.getInt returns 0 when the key is absent, and id is null only when the intent
        // carries no extras; the plain let still passes that null on to the view model.
        intent?.extras?.getInt("SCREEN_PRINT_PROCESS_ERROR_KEY")
            .let { id ->
                viewModel.createInitialState(id)
            }
    }

    /**
     * An empty body keeps back presses from closing the screen, so the button is the way out.
     */
    override fun onBackPressed() {
        //block backbutton
    }

    private fun manageViews(){
        // Only closes the screen, whatever label the current state gives the button.
        binding.btnTryAgain.setOnClickListener { finish() }
    }

    private fun observeData() {
        viewModel.stateData.observe(this) { onStateUpdate(it) }
    }

    private fun onStateUpdate(viewState: PrintPasswordErrorViewState) {
        binding.tvDescription.text = viewState.errorDescriptionText
        binding.btnTryAgain.text = viewState.btnActionText
    }

}
