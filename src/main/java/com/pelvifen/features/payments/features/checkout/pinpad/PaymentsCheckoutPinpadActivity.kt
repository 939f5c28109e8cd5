/*
 * Runs one card-terminal payment for the PaymentInfo passed in the intent, then hands the outcome
 * on to the next screen. onCreate reads the amount and, for the PAG_SEGURO destiny, initializes
 * PlugPagManager and restores a saved Bluetooth device. It then either switches to seller mode or
 * asks the presenter to start the charge. The presenter answers through the View callbacks
 * (pre/update/post payment, last approved payment, chargeback and order results), which switch the
 * screen between processing, error, result and dialog states. Order-success callbacks end in
 * success(), which shows a countdown panel and then leaves for the bill screen or the splash,
 * depending on the mode. Most callbacks first call prepareForOpenCountdownKiosk, and flags such as
 * enableBackButton, openChargebackScreen and chargebackFirstTime carry state from one callback to
 * the next.
 */
package com.pelvifen.features.payments.features.checkout.pinpad

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.format4
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.extension.getCurrentDateAsFormatYYYYMMDDHHMMSS
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.visible
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.utils.PaymentUtils
import com.pelvifen.databinding.ActivityPaymentsCheckoutPinpadBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.payments.dialog.ChargebackDialog
import com.pelvifen.features.payments.dialog.ChargebackErrorAgainDialog
import com.pelvifen.features.payments.dialog.ChargebackErrorDialog
import com.pelvifen.features.payments.dialog.ChargebackStepsDialog
import com.pelvifen.features.payments.dialog.ChargebackSuccessDialog
import com.pelvifen.features.payments.dialog.PinpadErrorDialog
import com.pelvifen.features.payments.features.checkout.pinpad.chargeback.PinpadChargebackActivity
import com.pelvifen.features.payments.features.checkout.pinpad.sendorder.PinpadSendOrderActivity
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PinpadResult
import com.pelvifen.features.payments.pagseguro.plugpag.PlugPagManager
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import java.util.Date
import java.util.UUID

class PaymentsCheckoutPinpadActivity : BaseActivity(),
    PaymentsCheckoutPinpadContract.View {

    /**
     * Set to true whenever the call-waiter, chargeback, steps or first chargeback-error dialog is
     * shown. Set back to false by the success and error-again dialogs and by the retry button.
     */
    var dialogChargebackVisible = false
    /**
     * Gates onBackPressed. It is false while the pinpad is working and becomes true only after an
     * ERROR result in onPostPayment.
     */
    private var enableBackButton = false
    /**
     * Set just before PinpadChargebackActivity is opened from the chargeback error dialog.
     * onResume consumes it when this screen returns and restarts the chargeback.
     */
    private var openChargebackScreen = false
    /**
     * Holds the delayed auto-exit that success() posts. The new-order button clears it so the
     * navigation does not run a second time.
     */
    private val exitHandler = Handler()
    /**
     * The per-second countdown started by success(). Both exit paths interrupt it.
     */
    private var counterThread: Thread? = null

    private val binding by lazy {
        ActivityPaymentsCheckoutPinpadBinding.inflate(layoutInflater)
    }

    /**
     * Built with this activity as its view. It receives the database in onCreate before any
     * payment action below.
     */
    private val presenter = PaymentsCheckoutPinpadPresenter(this)

    /**
     * Read from the "payment_info" extra, and the non-null cast throws if the extra is absent. The
     * same object is mutated later (roomId, transaction data) and forwarded to other screens.
     */
    private val paymentInfo by lazy {
        intent.getSerializableExtra("payment_info") as PaymentInfo
    }

    /**
     * Copied from paymentInfo in onCreate. It is the amount sent to the presenter on every charge
     * attempt.
     */
    private var value = 0F

    /**
     * The first chargeback error offers retry or problems. Every later error shows the error-again
     * dialog instead.
     */
    private var chargebackFirstTime = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        requestAllPermissions()
        // The !! throws if the base activity has no database at this point.
        presenter.setDB(db!!)
        value = paymentInfo.value

        binding.paymentValue.text = value.formatToCurrencyPrefix()

        // Only the PAG_SEGURO destiny starts anything. For other destinies the screen shows the
        // amount, but no charge starts and try-again does nothing.
        if (paymentInfo.destiny == PaymentDestiny.PAG_SEGURO) {
            PlugPagManager.initialize(applicationContext)
            // The stored device is restored only when none is selected yet. Nothing is restored
            // when paymentsPreferences or its bluetoothDevice is null.
            if (Bluetooth.getSelectedBluetoothDevice() == null)
                paymentsPreferences?.getBluetoothDevice()?.let {
                    Bluetooth.getSelectedDeviceFromPreferences(it)
                }

            // Seller mode takes precedence: no charge starts, and the pinpad image becomes a
            // shortcut to the send-order screen. Otherwise a charge needs a selected device, and
            // without one only a toast appears.
            if (UserMode.isSellerMode(this))
                setToSellerMode()
            else if (Bluetooth.getSelectedBluetoothDevice() != null)
                startPaymentPagSeguro()
            else
                Toast.makeText(
                    this,
                    getString(R.string.payments_checkout_pinpad_device_or_authentication),
                    Toast.LENGTH_SHORT
                ).show()
        }

        // Repeats the device check from onCreate. Each successful retry goes through
        // startPaymentPagSeguro, which gives the attempt a new roomId.
        binding.paymentTryAgain.setOnClickListener {
            if (paymentInfo.destiny == PaymentDestiny.PAG_SEGURO) {
                if (Bluetooth.getSelectedBluetoothDevice() != null)
                    startPaymentPagSeguro()
                else
                    Toast.makeText(
                        this,
                        getString(R.string.payments_checkout_pinpad_device_or_authentication),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }

        // Discards the stored payment info and closes the screen, so the user can pick another way
        // to pay.
        binding.paymentChange.setOnClickListener {
            presenter.deletePaymentInfo()

            finish()
        }

        // Cancels the pending auto-exit and the countdown first; otherwise the exitHandler
        // runnable from success() would repeat this same navigation later. The Payment passed to
        // the bill screen has fixed field values.
        binding.paymentResultNewOrder.setOnClickListener {
            exitHandler.removeCallbacksAndMessages(null)
            counterThread?.interrupt()
            val payment = Payment(
                value = 1.0f,
                onlineCode = "pag_seguro_wallet",
                customerName = "Customer Name",
                canceled = false
            )

            presenter.deletePaymentInfo()

            // The when has no else branch, so outside table, tab and kiosk modes only the deletion
            // happens and the screen stays.
            when {
                isTable() || isTab() ->
                    Intent(activity, VisualizeBillActivity::class.java).apply {
                        putExtra("payment_info", paymentInfo)
                        putExtra("payment", payment)
                        startActivity(this)
                    }
                isKiosk() -> {
                    presenter.deleteClientInfo(SessionPreferences(this@PaymentsCheckoutPinpadActivity))
                    goToSplash(this@PaymentsCheckoutPinpadActivity)
                }
            }
        }

        setLayout()
    }

    override fun onResume() {
        super.onResume()

        if (openChargebackScreen) {
            // Cleared before restarting, so a later resume does not start the chargeback again.
            openChargebackScreen = false

            prepareForOpenCountdownKiosk()
            presenter.startChargebackPayment()
        }
    }

    override fun onBackPressed() {
        // Back is ignored until an ERROR result enables it. When allowed, the screen closes first
        // and the stored payment info is then deleted.
        if (enableBackButton) {
            super.onBackPressed()
            presenter.deletePaymentInfo()
        }
    }

    /**
     * Applies the secondary color to the two action buttons and the tfStrong typeface to every
     * text view on the screen.
     */
    private fun setLayout() {

        val secondaryColor = ColorManager.getColor2(applicationContext)
        binding.paymentTryAgain.updateButtonColor(secondaryColor)
        binding.paymentChange.updateButtonColor(secondaryColor)

        val typefaceBTMedium = tfStrong
        binding.paymentTitle.typeface = typefaceBTMedium
        binding.paymentValueMessage.typeface = typefaceBTMedium
        binding.paymentValue.typeface = typefaceBTMedium
        binding.paymentUpdateMessage.typeface = typefaceBTMedium
        binding.paymentChange.typeface = typefaceBTMedium
        binding.paymentTryAgain.typeface = typefaceBTMedium
        binding.paymentResultTitle.typeface = typefaceBTMedium
        binding.paymentResultNewOrder.typeface = typefaceBTMedium
        binding.paymentsResultBottomMessage.typeface = typefaceBTMedium
        binding.paymentsResultBottomValue.typeface = typefaceBTMedium
        binding.paymentsPinpadCancelArrowMessage.typeface = typefaceBTMedium
    }

    /**
     * Enters the processing state: back is disabled, retry and change are hidden, and the cancel
     * hint is shown. View changes are posted through runOnUiThread, so the callback may arrive
     * from any thread.
     */
    override fun onPrePayment() {
        prepareForOpenCountdownKiosk()

        runOnUiThread {
            binding.paymentUpdateMessage.text =
                getString(R.string.payments_checkout_pinpad_status_wait)

            binding.actionbarActivityCheckoutpinpad.disableBackButton()
            enableBackButton = false

            binding.paymentChange.gone()
            binding.paymentTryAgain.gone()

            binding.alertComponent.visible()
            binding.paymentPinpadCancelArrow.visible()

            binding.paymentPinpadImage.background = resources.getDrawable(
                R.drawable.maquininha_processing
            )
        }
    }

    override fun onUpdatePayment() {
        prepareForOpenCountdownKiosk()

        runOnUiThread {
            binding.paymentUpdateMessage.text =
                getString(R.string.payments_checkout_pinpad_status_processing)

            binding.paymentPinpadImage.background = resources.getDrawable(
                R.drawable.maquininha_processing
            )
        }
    }

    /**
     * Only SUCCESS and ERROR change anything; every other PinpadResult is ignored. On SUCCESS the
     * terminal data is copied into paymentInfo, stamped with the current date and the PINPAD
     * method, and saved before the screen hands over.
     */
    override fun onPostPayment(
        transactionId: String?,
        pinpadSerialNumber: String?,
        cardBrand: String?,
        cardNumber: String?,
        nsu: String?,
        cardClientName: String?,
        cardClientCPF: String?,
        result: PinpadResult
    ) {
        prepareForOpenCountdownKiosk()

        runOnUiThread {
            when (result) {
                PinpadResult.SUCCESS -> {

                    paymentInfo.apply {
                        this.transactionId = transactionId
                        this.pinpadId = pinpadSerialNumber
                        paymentDate = Date().getCurrentDateAsFormatYYYYMMDDHHMMSS()
                        this.cardBrand = cardBrand
                        this.cardNumber = cardNumber
                        this.nsu = nsu
                        paymentMethod = PaymentMethod.PINPAD
                        this.cardClientName = cardClientName
                        this.cardClientCPF = cardClientCPF
                    }

                    // Save in room database
                    PaymentUtils.savePaymentInRoomDatabase(paymentInfo)

                    Intent(
                        this,
                        PinpadSendOrderActivity::class.java
                    ).apply {
                        // The next screen reads the key "paymentInfo", which is not the
                        // "payment_info" key this screen reads. This screen finishes right after.
                        putExtra(
                            "paymentInfo",
                            paymentInfo
                        )
                        startActivity(this)
                    }
                    finish()
                }
                // Error state: the action-bar back deletes the payment info and closes the screen,
                // and retry and change become available again.
                PinpadResult.ERROR -> {
                    binding.actionbarActivityCheckoutpinpad.setBackground(
                        ContextCompat.getColor(this, R.color.background_gray)
                    )

                    binding.actionbarActivityCheckoutpinpad.enableBackButton({
                        presenter.deletePaymentInfo()
                        finish()
                    }, ColorManager.getColor2(applicationContext))
                    enableBackButton = true

                    binding.paymentUpdateMessage.text =
                        getString(R.string.payments_checkout_pinpad_status_error)

                    binding.paymentPinpadImage.background = resources.getDrawable(
                        R.drawable.maquininha_error
                    )

                    binding.alertComponent.gone()
                    binding.paymentPinpadCancelArrow.gone()

                    binding.paymentChange.visible()
                    binding.paymentTryAgain.visible()

                    enableKioskCountdown()
                }
                else -> {}
            }
        }
    }

    /**
     * Table and tab go straight to success(). Kiosk first posts the order, and that result arrives
     * through the order callbacks further down.
     */
    override fun onPaymentSuccess() {
        prepareForOpenCountdownKiosk()

        binding.alertComponent.gone()
        binding.paymentPinpadCancelArrow.gone()

        when {
            isTab() || isTable() -> success()
            isKiosk() -> {
                // An empty clientTab gives null. A non-numeric value such as "A1" throws
                // NumberFormatException, which is caught and also gives null. A null
                // sessionPreferences makes the !! throw, which is caught the same way. So "12"
                // sends order 12 together with the payment, and anything else calls
                // sendOrderWithPayment.
                val orderCodeFromKiosk = kotlin.runCatching {
                    if (sessionPreferences?.clientTab != "")
                        sessionPreferences?.clientTab?.toInt()!!
                    else
                        null
                }.getOrElse {
                    it.printStackTrace()
                    null
                }
                if (orderCodeFromKiosk == null) {
                    sendOrderWithPayment(paymentInfo)
                } else {
                    sendOrder(orderCodeFromKiosk, paymentInfo)
                }
            }
        }
    }

    override fun onPaymentError() {
        prepareForOpenCountdownKiosk()
    }

    override fun onLastApprovedPayment(userReference: String?) {
        prepareForOpenCountdownKiosk()
        // A match means the terminal already approved this exact attempt, so it is treated as
        // paid. Any other reference, or null, starts a fresh charge with a new roomId.
        if (userReference != null && userReference == paymentInfo.roomId)
            onPaymentSuccess()
        else
            startPaymentPagSeguro()
    }

    override fun onChargebackSuccess() {
        prepareForOpenCountdownKiosk()
        dialogChargebackSuccess()
    }

    /**
     * Uses enableKioskCountdown instead of prepareForOpenCountdownKiosk, then picks the dialog by
     * chargebackFirstTime.
     */
    override fun onChargebackError() {
        enableKioskCountdown()

        if (chargebackFirstTime) {
            chargebackFirstTime = false
            dialogChargebackError()
        } else {
            dialogChargebackErrorAgain()
        }
    }

    override fun onChargebackPrePayment() {}

    override fun onChargebackPostPayment() {}

    override fun onChargebackUpdatePayment() {}

    @SuppressLint("SetTextI18n")
    fun updateCounter(cont: Int) {
        binding.paymentsResultBottomValue.text = "${cont}s"
    }

    /**
     * The order matters here. A new roomId is set first, then the record is saved and its id
     * stored, and only then does the charge start. onLastApprovedPayment later compares the
     * terminal's reference against this roomId.
     */
    private fun startPaymentPagSeguro() {
        with(paymentInfo) {
            paymentInfo.roomId = "PELVIFEN${UUID.randomUUID().format4()}"
            PaymentUtils.savePaymentInRoomDatabase(this)
            PaymentUtils.savePaymentInfoIdInSharedPreferences(this.id)

            presenter.startPaymentPagSeguro(
                value = this@PaymentsCheckoutPinpadActivity.value,
                paymentType = paymentType,
                roomId = roomId
            )
        }
    }

    /**
     * The answer comes back through onLastApprovedPayment.
     */
    private fun getLastApprovedPayment() {
        presenter.startLastApprovedPayment()
    }

    /**
     * Timeline: the success status appears at once. After 2000 ms the result panel and the counter
     * start, and 10000 ms later (12 s after the call) the auto-exit runs unless new order was
     * pressed first.
     */
    private fun success() {
        prepareForOpenCountdownKiosk()

        runOnUiThread {
            binding.paymentUpdateMessage.text =
                getString(R.string.payments_checkout_pinpad_status_success)

            binding.paymentPinpadImage.background = resources.getDrawable(
                R.drawable.maquininha_success
            )

            Handler().postDelayed({
                binding.clPayment.gone()
                binding.clPaymentResult.visible()

                var cont = 10

                // The counter thread stops only when interrupted, which happens when the screen leaves.
                counterThread = object : Thread() {
                    override fun run() {
                        try {
                            while (!isInterrupted) {
                                sleep(1000)

                                // The first tick, one second after start, shows "10s", and each
                                // later tick shows one less.
                                runOnUiThread { updateCounter(cont--) }
                            }
                        } catch (e: InterruptedException) {
                        }
                    }
                }.apply { start() }

                exitHandler.postDelayed({
                    counterThread?.interrupt()
                    val payment = Payment(
                        value = 1.0f,
                        onlineCode = "pag_seguro_wallet",
                        customerName = "Customer Name",
                        canceled = false
                    )

                    presenter.deletePaymentInfo()

                    when {
                        isTab() || isTable() ->
                            Intent(activity, VisualizeBillActivity::class.java).apply {
                                putExtra("payment_info", paymentInfo)
                                putExtra("payment", payment)
                                startActivity(this)
                            }
                        isKiosk() -> {
                            presenter.deleteClientInfo(SessionPreferences(this@PaymentsCheckoutPinpadActivity))
                            goToSplash(this@PaymentsCheckoutPinpadActivity)
                        }
                    }
                }, 10000)

            }, 2000)
        }
    }

    /**
     * OK asks the terminal for its last approved payment, which either confirms this attempt or
     * starts a new charge.
     */
    private fun dialogToCancelPinpad() {
        prepareForOpenCountdownKiosk()

        val dialog = PinpadErrorDialog(
            title = "",
            message = getText(R.string.dialog_pinpad_error_message),
            image = R.drawable.ic_dialog_pinpad_error,
            textOKButton = getString(R.string.dialog_pinpad_error_button_ok),
            mainFont = tfStrong,
            secondFont = tfLight
        )
        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(object : PinpadErrorDialog.OnClickListener {
            override fun onOK() {
                getLastApprovedPayment()
                dialog.dismiss()
            }
        })
    }

    /**
     * Shown when posting the order fails. OK clears the cart, the payment info and the client
     * info, then returns to the splash screen.
     */
    private fun dialogChargebackCallWaiter() {
        prepareForOpenCountdownKiosk()

        val dialog = OneButtonDialog(
            ctx = this,
            title = getString(R.string.chargeback_call_waiter_title),
            message = getString(R.string.chargeback_call_waiter_message),
            image = R.drawable.ic_dialog_waiter_error,
            textOKButton = getString(R.string.chargeback_call_waiter_ok_button),
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = true

        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(object : OneButtonDialog.OnClickListener {
            override fun onOK() {
                clearCart()
                presenter.deletePaymentInfo()
                presenter.deleteClientInfo(SessionPreferences(activity))
                goToSplash(this@PaymentsCheckoutPinpadActivity)
                dialog.dismiss()
            }
        })
    }

    /**
     * First step of the chargeback flow. OK opens the steps dialog, which starts the refund
     * itself.
     */
    private fun dialogChargeback() {
        prepareForOpenCountdownKiosk()

        val dialog = ChargebackDialog(
            title = "",
            message = getString(R.string.dialog_chargeback_message),
            image = R.drawable.ic_dialog_chargeback,
            textOKButton = getString(R.string.dialog_chargeback_button_ok),
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = true

        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(object : ChargebackDialog.OnClickListener {
            override fun onOK() {
                dialogChargebackSteps()
                dialog.dismiss()
            }
        })
    }

    private fun dialogChargebackSteps() {
        prepareForOpenCountdownKiosk()

        val dialog = ChargebackStepsDialog(
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = true

        dialog.show(fragmentManager, "")

        // The chargeback starts 3 s after the steps dialog appears, whatever the user does. Its
        // result arrives in onChargebackSuccess or onChargebackError.
        Handler().postDelayed({
            presenter.startChargebackPayment()
        }, 3000)
    }

    private fun dialogChargebackError() {
        prepareForOpenCountdownKiosk()

        val dialog = ChargebackErrorDialog(
            title = "",
            message = getString(R.string.dialog_chargeback_error_message),
            image = R.drawable.ic_dialog_chargeback_error,
            textOKButton = getString(R.string.dialog_chargeback_error_button),
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = true

        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(object : ChargebackErrorDialog.OnClickListener {
            // Retry restarts the chargeback directly from this dialog.
            override fun onTryAgain() {
                presenter.startChargebackPayment()
                dialog.dismiss()
                dialogChargebackVisible = false
            }

            // The flag makes onResume restart the chargeback once the user comes back from
            // PinpadChargebackActivity.
            override fun onProblems() {
                openChargebackScreen = true
                dialog.dismiss()
                startActivity(
                    Intent(
                        activity,
                        PinpadChargebackActivity::class.java
                    )
                )
            }
        })
    }

    private fun dialogChargebackErrorAgain() {
        prepareForOpenCountdownKiosk()

        val dialog = ChargebackErrorAgainDialog(
            title = "",
            message = getString(R.string.dialog_chargeback_error_again_message),
            image = R.drawable.ic_dialog_chargeback_error,
            textOKButton = getString(R.string.dialog_chargeback_error_again_button),
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = false

        dialog.show(fragmentManager, "")
        prepareForOpenCountdownKiosk()
        // OK has no action here; the listener only satisfies the dialog.
        dialog.setOnClickListener(object : ChargebackErrorAgainDialog.OnClickListener {
            override fun onOK() {}
        })
    }

    private fun dialogChargebackSuccess() {
        prepareForOpenCountdownKiosk()

        val dialog = ChargebackSuccessDialog(
            title = getString(R.string.dialog_chargeback_success_title),
            message = getString(R.string.dialog_chargeback_success_message),
            image = R.drawable.ic_dialog_chargeback_success,
            textOKButton = getString(R.string.dialog_chargeback_success_button),
            mainFont = tfStrong,
            secondFont = tfLight
        )

        dialogChargebackVisible = false

        dialog.show(fragmentManager, "")
        dialog.setOnClickListener(object : ChargebackSuccessDialog.OnClickListener {
            // Same reset as the call-waiter dialog: cart, payment info and client info are cleared
            // before returning to the splash screen.
            override fun onOK() {
                clearCart()
                presenter.deletePaymentInfo()
                presenter.deleteClientInfo(SessionPreferences(activity))
                goToSplash(this@PaymentsCheckoutPinpadActivity)
                dialog.dismiss()
            }
        })
    }

    /**
     * All four order-success callbacks clear the cart and run success() before the base class
     * handling. All four error callbacks fall back to the call-waiter dialog.
     */
    override fun onCloudOrderSuccess(pass: String?) {
        prepareForOpenCountdownKiosk()
        clearCart()
        success()
        super.onCloudOrderSuccess(pass)
    }

    override fun onCloudOrderError() {
        prepareForOpenCountdownKiosk()
        dialogChargebackCallWaiter()
    }

    override fun onNewPostOrderTabIdSuccess() {
        prepareForOpenCountdownKiosk()
        clearCart()
        success()
        super.onNewPostOrderTabIdSuccess()
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?) {
        prepareForOpenCountdownKiosk()
        dialogChargebackCallWaiter()
    }

    override fun onNewPostOrderTableIdSuccess() {
        prepareForOpenCountdownKiosk()
        clearCart()
        success()
        super.onNewPostOrderTableIdSuccess()
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?) {
        prepareForOpenCountdownKiosk()
        dialogChargebackCallWaiter()
    }

    override fun onOldPostOrderSuccess() {
        prepareForOpenCountdownKiosk()
        clearCart()
        success()
        super.onOldPostOrderSuccess()
    }

    override fun onOldPostOrderError() {
        prepareForOpenCountdownKiosk()
        dialogChargebackCallWaiter()
    }

    /**
     * No charge happens in seller mode. Tapping the pinpad image forwards paymentInfo without any
     * transaction data to the send-order screen and leaves this screen open.
     */
    private fun setToSellerMode() {
        binding.tvSellerModeMessage.visible()
        binding.paymentPinpadImage.setOnClickListener {
            Intent(
                this,
                PinpadSendOrderActivity::class.java
            ).apply {
                putExtra(
                    "paymentInfo",
                    paymentInfo
                )
                startActivity(this)
            }        }
    }
}
