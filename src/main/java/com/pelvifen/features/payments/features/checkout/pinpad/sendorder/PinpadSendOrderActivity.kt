/*
 * Runs the checkout step after a pinpad payment: it may ask whether to print a fiscal coupon, then
 * sends the order and shows a thank-you screen before leaving. onCreate reads the coupon config
 * and the payment extra, and setupLayout picks ask, yes or no. Every choice ends in
 * continueAfterDecideAboutPrintCoupon, which either fakes success in seller mode or builds a
 * presenter that calls back through runSendOrder and the success and error overrides. Success
 * shows the password and conclusion, and finishing the receipt step starts a countdown that leaves
 * the screen. fiscalPrint and attempts are shared by these steps.
 */
package com.pelvifen.features.payments.features.checkout.pinpad.sendorder

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.pelvifen.R
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.PrintCouponTypes
import com.pelvifen.core.configs.remote.RemoteConfigsRepository
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.setVisibilityByBooleanGone
import com.pelvifen.core.extension.visible
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.databinding.ActivityPinpadSendOrderBinding
import com.pelvifen.features.dialog.OneButtonDialog
import com.pelvifen.features.payments.features.checkout.BasePaymentConclusionActivity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.PasswordUtils
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity
import java.util.Timer
import java.util.TimerTask

class PinpadSendOrderActivity : BasePaymentConclusionActivity(), PinpadSendOrderActivityContract.View,
        PinpadSendOrderActivityContract.BaseActivityActions {

    private val binding by lazy { ActivityPinpadSendOrderBinding.inflate(layoutInflater) }

    /**
     * Counts calls to startSendOrder and is read by error(). The first failure leaves attempts at
     * 1, which offers a retry. A failed retry leaves it at 2, which shows call-attendant instead.
     */
    private var attempts: Int = 0
    private var timer: Timer? = null
    private var handler: Handler? = null
    /**
     * This handler is kept apart from handler so that clearing the coupon timeout never removes
     * the seller-mode success posted on handler.
     */
    private var fiscalPrintTimeoutHandler: Handler? = null
    private var presenter: PinpadSendOrderActivityContract.Presenter? = null
    private var paymentInfo: PaymentInfo? = null
    private lateinit var printCouponType: PrintCouponTypes

    /**
     * Starts as whether coupon emission is configured. In the non-seller path it is replaced by
     * the user's choice before sending, and runSendOrder passes it on.
     */
    private var fiscalPrint: Boolean = false
    /**
     * True only while the coupon question is on screen. dispatchTouchEvent uses it to decide
     * whether to re-arm the timeout.
     */
    private var isPrintCouponDecisionScreenVisible: Boolean = false
    private var password: String? = null
    private val baseActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Must run before setupLayout, which reads the lateinit printCouponType. Reading it before
        // it is assigned would throw.
        checkFiscalBehaviour()
        restoreBundle()

        // Both handlers must exist before setupLayout, because the ask and seller paths post on
        // them through safe calls. If the handlers were null, those posts would be skipped without
        // any error.
        handler = Handler()
        fiscalPrintTimeoutHandler = Handler()

        setupLayout()
        setupBehavior()
    }

    private fun restoreBundle() {
        // The cast is non-nullable, so the intent must carry a PaymentInfo under this key.
        paymentInfo = intent.getSerializableExtra("paymentInfo") as PaymentInfo
    }

    private fun checkFiscalBehaviour() {
        fiscalPrint = Configs.emmitCoupon(databaseAccess)

        // When emission is off, the type is NO whatever the print config says.
        printCouponType = if(fiscalPrint) {
            Configs.printCoupon(databaseAccess)
        } else {
            PrintCouponTypes.NO
        }
    }

    private fun setupLayout() {
        // ASK waits for the user. YES continues at once with printing. Any other value, NO
        // included, continues without printing.
        when(printCouponType){
            PrintCouponTypes.ASK -> manageCouponLayout()
            PrintCouponTypes.YES -> yesPrintCoupon()
            else -> noPrintCoupon()
        }
        // Stays hidden until showConclusion makes it visible.
        binding.buttonPlaceNewOrder.gone()
    }

    private fun manageCouponLayout() {
        isPrintCouponDecisionScreenVisible = true

        binding.apply {
            llTaxCoupon.visible()
            layoutGreenWorld.visible()

            btnCancel.setOnClickListener { noPrintCoupon() }
            btnConfirm.setOnClickListener { yesPrintCoupon() }
        }

        handleFiscalPrintTimeout()
    }

    // Without an answer within the configured seconds, the coupon is not printed
    private fun handleFiscalPrintTimeout() {
        // Zero or less turns the timeout off. For example, 15 posts noPrintCoupon after 15000 ms.
        if (RemoteConfigsRepository.getFiscalQuestionTimeout() <= 0 )
            return

        fiscalPrintTimeoutHandler?.postDelayed({
            noPrintCoupon()
        }, RemoteConfigsRepository.getFiscalQuestionTimeout() * 1000L)
    }

    private fun noPrintCoupon() {
        continueAfterDecideAboutPrintCoupon(false)
    }

    private fun yesPrintCoupon() {
        binding.alertMessageSendOrder.apply {
            // This is reached from YES or ASK, and both are chosen only when fiscalPrint was
            // configured true.
            setVisibilityByBooleanGone(fiscalPrint)
        }
        continueAfterDecideAboutPrintCoupon(true)
    }

    private fun continueAfterDecideAboutPrintCoupon(printCoupon: Boolean) {
        // Clearing the flag and the pending timeout stops a later touch or timer from making a
        // second decision.
        isPrintCouponDecisionScreenVisible = false

        fiscalPrintTimeoutHandler?.removeCallbacksAndMessages(null)

        // No presenter is built here, so attempts stays 0 and the error dialogs cannot appear on
        // this path.
        if(UserMode.isSellerMode(this@PinpadSendOrderActivity)){
            // Seller mode only simulates a successful order
            manageLayoutOrderBeingSent()
            handler?.postDelayed({
                clearCart()
                sendOrderSuccess("1234")
            }, 3000)
        }else{
            fiscalPrint = printCoupon
            sendOrder()
        }
    }

    private fun manageLayoutOrderBeingSent() {
        binding.apply {
            layoutGreenWorld.gone()
            llTaxCoupon.gone()
            imageTray.visible()
            tvMessage.text = getResources().getString(R.string.message_being_sent)
        }

        // Registers the new-order listener again, which setupLayout already did through onCreate.
        setupBehavior()
    }

    private fun sendOrder() {
        manageLayoutOrderBeingSent()
        paymentInfo?.let {
            // A new presenter is built for each call and kept, so a retry reuses it.
            presenter =
                    PinpadSendOrderActivityPresenter(this@PinpadSendOrderActivity, it, sessionPreferences, this, this)
            presenter?.startSendOrder()

            attempts++
        }
    }

    private fun setupBehavior() {
        binding.buttonPlaceNewOrder.setOnClickListener {
            // Stops the countdown so that it cannot navigate a second time after this tap.
            timer?.cancel()
            deletePaymentInfoAndGoToAnActivity()
        }
    }

    override fun showTryAgain() {
        val dialog = OneButtonDialog(this, getString(R.string.title_try_again),
                getString(R.string.description_try_again), R.drawable.ic_send_order_error,
                getString(R.string.try_again), tfStrong, tfLight)
        dialog.show(this.fragmentManager, "tryagain")
        dialog.setOnClickListener(object : OneButtonDialog.OnClickListener{
            override fun onOK() {
                // Retries with the same presenter and counts the attempt, so a second failure
                // reaches showCallAttendant.
                presenter?.startSendOrder()
                attempts++
                dialog.dismiss()
            }
        })
    }

    override fun showCallAttendant() {
        val dialog = OneButtonDialog(this, getString(R.string.title_call_attendant),
                getString(R.string.description_call_attendant), R.drawable.ic_send_order_error,
                getString(R.string.call_attendant), tfStrong, tfLight)
        dialog.show(this.fragmentManager, "callattendant")
        dialog.setOnClickListener(object : OneButtonDialog.OnClickListener{
            override fun onOK() {
                goToSplash(this@PinpadSendOrderActivity)
                dialog.dismiss()
            }
        })
    }

    override fun showConclusion() {
        binding.apply {
            ivPelvifenExperience.visible()
            icMessageThanks.visible()
            imageTray.gone()
            tvMessage.text = resources.getString(R.string.message_thanks)
            // Replaces the alert text with the reminder not to forget the tax coupon.
            alertMessageSendOrder.updateText(
                resources.getString(R.string.payments_checkout_pinpad_dot_not_forget_your_tax_coupon_message),
            )
            buttonPlaceNewOrder.visibility = View.VISIBLE
            textRedirectTo.visibility = View.VISIBLE
        }
    }

    // Counts down once per second, then leaves the screen
    private fun redirect() {
        // The first tick runs at once and shows 20, then count drops by one each second. After 20
        // ticks, about 19 s, count is 0, the timer stops and the screen is left.
        var count = 20
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread. Posting to handler, created on the
                // main thread in onCreate, lets the task update views.
                handler!!.post {
                    binding.textRedirectTo.text = String.format(resources.getString(R.string.redirect_to), count--)
                    if (count < 1) {
                        timer?.cancel()
                        deletePaymentInfoAndGoToAnActivity()
                    }
                }
            }
        }, 0, 1000)
    }

    override fun deletePaymentInfoAndGoToAnActivity() {
        val payment = Payment(
                "Customer Name",
                "pag_seguro_wallet",
                1.0f,
                false
        )
        // Payment info is deleted first, then the route depends on mode. Tab or table opens
        // VisualizeBill with the fixed Payment. Kiosk clears the client and goes to the splash.
        // Any other mode only deletes.
        deletePaymentInfo()
        when {
            baseActivity.isTab() || baseActivity.isTable() -> goToVisualizeBill(payment, paymentInfo)
            baseActivity.isKiosk() -> {
                deleteClientInfo(SessionPreferences(baseActivity))
                goToSplashActivity()
            }
        }
    }

    /**
     * Resets the client's value, name, CPF and tab in the given session preferences.
     */
    fun deleteClientInfo(sessionPreferences: SessionPreferences) {
        sessionPreferences.clientValue = 0f
        sessionPreferences.clientName = ""
        sessionPreferences.clientCPF = ""
        sessionPreferences.clientTab = ""
    }

    override fun openCountdownKiosk() {
        prepareForOpenCountdownKiosk()
    }

    override fun deletePaymentInfo() {
        // Posted to the main looper, so the DAO delete runs after the current message. It is given
        // a new empty PaymentInfo.
        Handler(Looper.getMainLooper()).post { this.db?.paymentInfoDAO()?.delete(PaymentInfo()) }
    }

    override fun goToVisualizeBill(payment: Payment, paymentInfo: PaymentInfo?) {
        val intent = Intent(baseActivity, VisualizeBillActivity::class.java)
        intent.putExtra("payment_info", paymentInfo)
        intent.putExtra("payment", payment)
        baseActivity.startActivity(intent)
    }

    override fun goToSplashActivity() {
        goToSplash(this)
    }

    override fun runSendOrder(tabCode: Int?, paymentInfo: PaymentInfo) {
        // A null tabCode sends with the payment alone, and otherwise the order goes to that tab.
        // Both calls pass false and the decided fiscalPrint.
        if (tabCode == null) {
            sendOrderWithPayment(paymentInfo, false, fiscalPrint)
        } else {
            sendOrder(tabCode, paymentInfo, false, fiscalPrint)
        }
    }
    /**
     * Cloud success is the only success callback that passes a password. The others pass null.
     */
    override fun onCloudOrderSuccess(pass: String?) {
        sendOrderSuccess(pass)
    }

    override fun onNewPostOrderTabIdSuccess() {
        sendOrderSuccess()
    }

    override fun onNewPostOrderTableIdSuccess() {
        sendOrderSuccess()
    }

    override fun onOldPostOrderSuccess() {
        sendOrderSuccess()
    }

    override fun onCloudOrderError() {
        error()
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?) {
        error()
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?) {
        error()
    }

    override fun onOldPostOrderError() {
        error()
    }

    private fun sendOrderSuccess(pass: String? = null) {
        // The password must be stored before managePassword, which reads it for the password text.
        password = pass

        managePassword()
        showConclusion()
        validatePrintPassword(pass, paymentInfo?.paymentType, paymentInfo?.deliveryWay)
    }

    override fun onPrintPasswordProcessFinished() {
        // Hides the printing progress, starts the countdown, clears the cart and reports success
        // to the presenter.
        binding.pbPrintingPinPad.gone()
        binding.tvPrintingPinPad.gone()
        redirect()
        clearCart()
        presenter?.success()
    }

    override fun onReceiptIsNull() {
        // Set after managePassword has already written the password text, so this value does not
        // change the view here.
        password = "----"
        onPrintPasswordProcessFinished()
    }

    private fun managePassword() {
        // Progress and password are shown only when the receipt print check passes. Seller mode
        // shows the same fixed value used for its simulated success.
        if(PasswordUtils.needsTryToPrintReceipt(RemoteConfigsRepository, databaseAccess)){
            validateIfNeedToShowPassView()

            binding.pbPrintingPinPad.visible()
            binding.tvPrintingPinPad.visible()

            if(UserMode.isSellerMode(this@PinpadSendOrderActivity))
                binding.tvPassword.text = getString(R.string.checkout_password_order, "1234")
            else
                password?.let { binding.tvPassword.text = getString(R.string.checkout_password_order, it) }
        }
    }

    private fun validateIfNeedToShowPassView() {
        if (PasswordUtils.isShowPasswordView(RemoteConfigsRepository, databaseAccess)) {
            binding.tvPassword.visible()
        }
    }

    private fun error() {
        // The values 0 or 1 offer a retry, and anything greater asks for an attendant.
        if (attempts > 1) {
            showCallAttendant()
        } else {
            showTryAgain()
        }
    }

    // Any touch restarts the coupon question timeout
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch cancels the pending timeout. It is re-armed only while the question is
        // visible, so each touch restarts the full wait.
        fiscalPrintTimeoutHandler?.removeCallbacksAndMessages(null)
        if (isPrintCouponDecisionScreenVisible) {
            handleFiscalPrintTimeout()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every pending post and the timer, so that no callback touches the activity after
        // it is destroyed.
        fiscalPrintTimeoutHandler?.removeCallbacksAndMessages(null)
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * The empty body keeps back presses from leaving this screen.
     */
    override fun onBackPressed() {}
}
