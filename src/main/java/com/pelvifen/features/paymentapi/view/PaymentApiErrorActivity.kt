/*
 * Shows a payment error screen that closes on either of its two buttons and reports which one was
 * pressed to the caller through the activity result.
 */
package com.pelvifen.features.paymentapi.view

import android.os.Bundle
import com.pelvifen.databinding.ActivityPaymentApiErrorBinding
import com.pelvifen.features.base.feature.BaseActivity

class PaymentApiErrorActivity : BaseActivity() {

    private lateinit var _binding: ActivityPaymentApiErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setupUi runs, because reading the lateinit field
        // earlier throws.
        _binding = ActivityPaymentApiErrorBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        setupUi()

    }

    // Back navigation is disabled; the user must pick one of the buttons.
    override fun onBackPressed() {}

    private fun setupUi() {
        _binding.buttonTryAgain.setOnClickListener {
            // The try-again button returns RESULT_OK, while the change-payment button below
            // returns RESULT_CANCELED.
            setResult(RESULT_OK)
            finish()
        }

        _binding.buttonChangePayment.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
