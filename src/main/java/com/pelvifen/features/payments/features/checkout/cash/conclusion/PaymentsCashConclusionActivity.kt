/*
 * Concludes a cash payment. Depending on remote config and database settings, it first tries to
 * print the order password while showing a progress indicator, then counts down back to the splash
 * screen. Printing is started through the inherited validatePrintPassword, and its outcome arrives
 * in onPrintPasswordProcessFinished or onReceiptIsNull; both start the countdown. When no printing
 * is needed, the countdown starts at once. The Timer is kept in a field so onDestroy can cancel
 * it. Leaving the screen clears the client session before navigating to the splash screen.
 */
package com.pelvifen.features.payments.features.checkout.cash.conclusion

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.pelvifen.R
import com.pelvifen.core.configs.remote.RemoteConfigsRepository
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.databinding.ActivityPaymentsCashConclusionBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.BasePaymentConclusionActivity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.PasswordUtils
import com.pelvifen.features.payments.features.conclusion.PaymentsConclusionContract
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import java.util.Timer
import java.util.TimerTask

class PaymentsCashConclusionActivity : BasePaymentConclusionActivity(), PaymentsConclusionContract.View {

    private val binding by lazy { ActivityPaymentsCashConclusionBinding.inflate(layoutInflater) }

    /**
     * Held so onDestroy can stop a countdown that is still running; it is null before
     * setupBehaviours runs and after destroy.
     */
    private var countdownTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        managePassword()
    }

    private fun managePassword() {
        if (PasswordUtils.needsTryToPrintReceipt(
                remoteConfigsRepository = RemoteConfigsRepository,
                databaseAccess = databaseAccess
            )
        ) {
            // While printing, the new-order button stays hidden until the first countdown tick, so
            // the user cannot leave mid-print.
            binding.pbPrinting.visible()
            binding.tvPrinting.visible()
            binding.paymentsCashConclusionNewOrderButton.gone()

            // show password if necessary
            validateIfNeedToShowPassView()

            // Seller mode never receives a real password from the checkout screen, so a fixed
            // placeholder is shown and printed. The delivery way falls back to the takeaway string
            // when the extra is missing.
            if (UserMode.isSellerMode(this@PaymentsCashConclusionActivity)) {
                // definir texto e usando senha fake
                binding.tvPassword.text = getString(R.string.checkout_password_order, "1234")
                validatePrintPassword(
                    password = "1234",
                    paymentType = PaymentType.CASH,
                    deliveryWay = intent.extras?.getString(
                        "DELIVERY_WAY_KEY",
                        getString(R.string.takeaway)
                    )
                )
            } else {
                // Non-seller mode uses the password passed by the checkout screen, which is null
                // after the tab, table and older order paths.
                intent.extras?.let { extras ->
                    extras.getString("PASSWORD_TO_PRINT_KEY").also {
                        binding.tvPassword.text = getString(R.string.checkout_password_order, it)
                        validatePrintPassword(
                            password = extras.getString("PASSWORD_TO_PRINT_KEY"),
                            paymentType = PaymentType.CASH,
                            deliveryWay = extras.getString("DELIVERY_WAY_KEY")
                        )
                    }
                }
            }
        } else {
            setupBehaviours()
        }
    }

    private fun validateIfNeedToShowPassView(){
        // The password text is made visible only when the settings ask for it, starting with the
        // dashes placeholder until a value is set below.
        if (PasswordUtils.isShowPasswordView(
                remoteConfigsRepository = RemoteConfigsRepository,
                databaseAccess = databaseAccess
            )) {
            binding.tvPassword.visible()
            setDefaultTextPassword()
        }
    }

    override fun onPrintPasswordProcessFinished() {
        setupBehaviours()
    }

    /**
     * With no receipt, the placeholder dashes replace any password already shown, and the
     * countdown still begins.
     */
    override fun onReceiptIsNull() {
        setDefaultTextPassword()
        setupBehaviours()
    }

    private fun setDefaultTextPassword() {
        binding.tvPassword.text = getString(R.string.checkout_password_order, "----")
    }

    /**
     * cont starts at 20 and the first tick runs immediately, showing 19s. One tick per second
     * lowers it until, about 19 seconds in, cont is 1; the timer then cancels itself and opens the
     * splash screen.
     */
    override fun setupBehaviours() {
        // Countdown
        var cont = 20
        val timer = Timer()
        countdownTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so view updates move to the UI thread.
                // The isDestroyed check drops ticks that arrive after the activity is gone.
                activity.runOnUiThread {
                    if (isDestroyed) return@runOnUiThread
                    if (cont > 1) {
                        cont--

                        // Update view
                        updateCounter(cont)
                    } else {
                        timer.cancel()

                        // Start SplashActivity
                        startSplashActivity()
                    }
                }
            }
        }, 0, 1000)

        // Button Nova Compra DV
        binding.paymentsCashConclusionNewOrderButton.setOnClickListener {
            // Cancelling first stops a pending tick from also calling startSplashActivity.
            timer.cancel()

            startSplashActivity()
        }
    }

    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    // Stop back action
    override fun onBackPressed() {}

    /**
     * Each tick reveals the new-order button and hides the printing indicators, so they disappear
     * on the first tick after printing ends.
     */
    fun updateCounter(cont: Int) {
        // Button
        binding.paymentsCashConclusionNewOrderButton.visible()

        // Texts
        binding.tvPrinting.gone()
        binding.pbPrinting.gone()

        // Countdown
        binding.countdownValue.text = "${cont}s"
    }

    /**
     * Resets the client value, name, CPF and tab in session preferences so the next customer
     * starts empty. It then queues a payment-info delete on the main looper and navigates to the
     * splash screen.
     */
    fun startSplashActivity() {
        (activity as BaseActivity).sessionPreferences?.clientValue = 0f

        // Clear client data
        (activity as BaseActivity).sessionPreferences?.clientName = ""
        (activity as BaseActivity).sessionPreferences?.clientCPF = ""
        (activity as BaseActivity).sessionPreferences?.clientTab = ""

        Handler(Looper.getMainLooper()).post {
            db?.paymentInfoDAO()?.delete(PaymentInfo())
        }

        // Navigate to SplashActivity
        goToSplash(this)
    }
}
