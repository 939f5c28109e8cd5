/*
 * Lets the user type a payment amount on a numeric keypad, shows it with two decimal places, and
 * opens the checkout screen picked by the payment destination. onCreate reads the payment and
 * payment info from intent extras. When "go_to_checkout" is true, it loads the stored amount into
 * the keypad and starts checkout at once. Key presses pass through addValue and removeValue, which
 * keep valuesList and contValue in step. updateValue then rebuilds the text in value, and
 * verifyNextButton allows Next only when the amount is positive and no more than total minus paid.
 * Next parses value back into paymentInfo before sending it on.
 */
package com.pelvifen.features.payments.features.keyboard

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.extension.disable
import com.pelvifen.core.extension.enable
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.round
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.ActivityPaymentsKeyboardBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.pinpad.PaymentsCheckoutPinpadActivity
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view.PaymentMercadoPagoActivity
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

class PaymentsKeyboardActivity : BaseActivity(), PaymentsKeyboardContract.View {

    /**
     * Inflated on first access, which happens in setContentView, so every later binding use sees
     * the same views.
     */
    private val binding: ActivityPaymentsKeyboardBinding by lazy { ActivityPaymentsKeyboardBinding.inflate(layoutInflater) }

    private var payment: Payment? = null
    private var paymentInfo: PaymentInfo? = null
    /**
     * Count of typed digits, always equal to valuesList.size because both change only together in
     * addValue and removeValue.
     */
    private var contValue = 0
    private val valuesList = ArrayList<Int>()
    /**
     * Last formatted amount with a comma decimal separator, which getActualValue parses back into
     * a number.
     */
    private var value: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        payment = intent.getSerializableExtra("payment") as? Payment
        paymentInfo = intent.getSerializableExtra("payment_info") as? PaymentInfo
        val goToCheckout = intent.getSerializableExtra("go_to_checkout") as? Boolean

        // setValue runs before checkout starts because value and valuesList must hold the amount.
        // This activity is not finished, so it stays on the back stack with the keypad filled in.
        if (goToCheckout == true) {
            setValue()
            navigateDirectToCheckout()
        }
        setLayout()
        setBehaviour()

        binding.actionbarActivityPaymentsKeyboard.setBackground(ContextCompat.getColor(this, R.color.background_gray))
        binding.actionbarActivityPaymentsKeyboard.enableBackButton({ finish() }, ColorManager.getColor2(this))
    }

    // Loads the digits of the received value into the keyboard, skipping a leading zero
    private fun setValue() {
        // Example: a value of 12.5 gives "12.5", so digits 1, 2 and 5 are added; a value of 0.5
        // gives "0.5", where the leading '0' and the '.' are skipped, so only 5 is added.
        val valueString = paymentInfo?.value.toString()
        valueString.forEachIndexed { index, c ->
            if (index == 0 && valueString[0] == '0') return@forEachIndexed
            if (c == '.' || c == ',') return@forEachIndexed
            addValue(c.toString().toInt())
        }
        // A single decimal digit leaves '.' second from the end, so a 0 is appended to make the
        // last two digits cents. Example: [1,2,5] becomes [1,2,5,0], which is shown as "12,50".
        if (valueString[valueString.length - 2] == '.') {
            addValue(0)
        }
    }

    private fun navigateDirectToCheckout() {
        // A destination other than the three listed falls back to the pinpad screen here. In the
        // Next handler, the same case gives no intent.
        val intent = when (paymentInfo?.destiny) {
            PaymentDestiny.MERCADO_PAGO -> Intent(this, PaymentMercadoPagoActivity::class.java)
            PaymentDestiny.PAG_SEGURO -> Intent(this, PaymentsCheckoutPinpadActivity::class.java)
            PaymentDestiny.STONE -> Intent(this, com.pelvifen.features.paymentapi.view.PaymentApiActivity::class.java)
            else -> Intent(this, PaymentsCheckoutPinpadActivity::class.java)

        }
        intent.putExtra("go_to_checkout", true)
        intent.putExtra("payment_info", paymentInfo)
        startActivity(intent)
    }

    private fun setLayout() {
        binding.paymentsKeyboardTotalValue.text = paymentInfo?.totalValue?.formatToCurrencyPrefix()
        // Remaining amount to pay is total minus what has already been paid. verifyNextButton and
        // showError use the same difference.
        binding.paymentsKeyboardHaveToPayValue.text = (paymentInfo?.totalValue!! - paymentInfo?.paidValue!!).formatToCurrencyPrefix()
        binding.paymentsKeyboardValueCv.setBackgroundResource(R.drawable.payments_keyboard_cv_border_default)
        binding.paymentsKeyboardError.setBackgroundResource(R.drawable.payments_keyboard_cv_border_default)
        binding.paymentsKeyboardTotalCv.setBackgroundResource(R.drawable.payments_keyboard_cv_border_default)
        binding.paymentsKeyboardHaveToPayCv.setBackgroundResource(R.drawable.payments_keyboard_cv_border_default)
    }

    private fun setBehaviour() {
        binding.paymentsKeyboardButton1.setOnClickListener { addValue(1) }
        binding.paymentsKeyboardButton2.setOnClickListener { addValue(2) }
        binding.paymentsKeyboardButton3.setOnClickListener { addValue(3) }
        binding.paymentsKeyboardButton4.setOnClickListener { addValue(4) }
        binding.paymentsKeyboardButton5.setOnClickListener { addValue(5) }
        binding.paymentsKeyboardButton6.setOnClickListener { addValue(6) }
        binding.paymentsKeyboardButton7.setOnClickListener { addValue(7) }
        binding.paymentsKeyboardButton8.setOnClickListener { addValue(8) }
        binding.paymentsKeyboardButton9.setOnClickListener { addValue(9) }
        // Zero is ignored while nothing is typed, so the amount never starts with a zero digit.
        binding.paymentsKeyboardButton0.setOnClickListener { if (contValue > 0) addValue(0) }
        // The guard keeps removeAt from running on an empty list.
        binding.paymentsKeyboardButtonBackspace.setOnClickListener { if (contValue > 0) removeValue() }

        binding.paymentsKeyboardButtonNext.setOnClickListener {
            val mIntent = when (paymentInfo?.destiny!!) {
                PaymentDestiny.MERCADO_PAGO -> {
                    Intent(
                        this,
                        PaymentMercadoPagoActivity::class.java
                    )
                }
                PaymentDestiny.PAG_SEGURO -> {
                    Intent(
                        this,
                        PaymentsCheckoutPinpadActivity::class.java
                    )
                }
                PaymentDestiny.STONE -> Intent(this, com.pelvifen.features.paymentapi.view.PaymentApiActivity::class.java)
                else -> null

            }
            // The typed amount is written into paymentInfo before it is put in the intent, so the
            // checkout screen receives the new value rather than the old one.
            paymentInfo?.value = getActualValue()
            mIntent?.putExtra(
                "payment_info",
                paymentInfo
            )
            startActivity(mIntent)
        }
    }

    // At most six digits can be typed
    private fun addValue(value: Int) {
        // A seventh digit is dropped silently, so the largest amount is 9999,99.
        if (contValue < 6) {
            valuesList.add(value)
            contValue++
            updateValue()
        }
    }

    private fun removeValue() {
        valuesList.removeAt(valuesList.size - 1)
        contValue--
        updateValue()
    }

    // Formats the typed digits as a value with two decimal places, e.g. "0,05" or "12,34"
    private fun updateValue() {
        value = ""
        // Joins the digits into a string, e.g. [1,2,3,4] becomes "1234".
        for (valor in valuesList) value += valor

        val size = valuesList.size

        value = when {
            size == 0 -> {
                "0,00"
            }
            size == 1 -> {
                "0,0$value"
            }
            size == 2 -> {
                "0,$value"
            }
            else -> {
                // Three or more digits: the last two become the decimals, e.g. "1234" becomes "12"
                // + "," + "34", giving "12,34".
                value.substring(0, value.length - 2) + "," +
                        value.substring(value.length - 2, value.length)
            }
        }
        binding.paymentsKeyboardValue.text = value

        verifyNextButton()
    }

    private fun verifyNextButton() {
        // Shows Next on the first update if the layout left it gone.
        val isGone = binding.paymentsKeyboardButtonNext.visibility == View.GONE
        if (isGone) {
            binding.paymentsKeyboardButtonNext.visible()
        }

        // Next is disabled when no digit is typed or the amount exceeds the rounded remaining
        // amount. The error appears only in the second case. Example: total 50 and paid 20 leave
        // 30; typing 3001 gives 30,01, so the button is disabled and the error is shown.
        if (contValue == 0 || (getActualValue() > (paymentInfo?.totalValue!! - paymentInfo?.paidValue!!).round())) {
            disableButton()

            if (getActualValue() > (paymentInfo?.totalValue!! - paymentInfo?.paidValue!!).round()) {
                showError()
            }

        } else {
            enableButton()
            hideError()
        }
    }

    private fun hideError() {
        binding.paymentsKeyboardError.gone()
        binding.paymentsKeyboardDefault.visible()
        binding.paymentsKeyboardValueCv.setBackgroundResource(R.drawable.payments_keyboard_cv_border_default)
    }

    private fun showError() {
        binding.paymentsKeyboardError.visible()
        binding.paymentsKeyboardDefault.gone()
        binding.paymentsKeyboardErrorMessage.text =
            getString(
                R.string.payments_keyboard_error_message,
                (paymentInfo?.totalValue!! - paymentInfo?.paidValue!!).formatToCurrencyPrefix()
            )
        binding.paymentsKeyboardValueCv.setBackgroundResource(R.drawable.payments_keyboard_cv_border_error)
    }

    private fun disableButton() {
        binding.paymentsKeyboardButtonNext.setBackgroundResource(R.drawable.button_rounded_gray)
        binding.paymentsKeyboardButtonNext.disable()
    }

    private fun enableButton() {
        binding.paymentsKeyboardButtonNext.setBackgroundResource(R.drawable.button_rounded_payments_blue)
        binding.paymentsKeyboardButtonNext.enable()
    }

    private fun getActualValue(): Float {
        // Swaps the comma for a dot so toFloat can parse it, e.g. "12,34" becomes 12.34f.
        return value.replace(",", ".").toFloat()
    }
}
