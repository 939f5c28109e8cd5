/*
 * Runs a QR-code payment checkout screen. It reads a PaymentInfo from the launching intent and
 * drives a Koin-resolved view model whose LiveData streams carry view state, payment events and
 * payment steps. View state goes to the subclass's onStateUpdate, payment events open the checkout
 * screen, and steps decide whether the user may still leave. Once the print-password process
 * finishes, a redirect countdown starts; when it ends, the cart and client info are cleared and
 * the app returns to the splash screen.
 */
package com.pelvifen.features.payments.features.checkout.qrcode

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.core.utils.Utils
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.payments.features.checkout.BasePaymentConclusionActivity
import com.pelvifen.features.payments.features.checkout.qrcode.pix.view.PaymentCheckoutQRCodeStep
import com.pelvifen.features.payments.features.checkout.qrcode.pix.view.PaymentQRCodeNavigator
import com.pelvifen.features.payments.features.checkout.qrcode.viewmodel.PaymentQRCodeSuccessHelper
import com.pelvifen.features.payments.features.checkout.qrcode.viewmodel.PaymentsCheckoutQRCodeViewModel
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentViewState
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.R
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.Qualifier

/**
 * ViewState is cast unchecked from the view model's state data, so each subclass's qualifier must
 * resolve a view model that emits that type.
 */
abstract class BasePaymentQRCodeActivity<ViewState : IQRCodePaymentViewState> : BasePaymentConclusionActivity() {
    protected val tvRedirect : AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.tvRedirect) }
    private val ivQRCode : AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.ivQRCode) }

    /**
     * The delegate resolves the view model on first access, in observeData during onCreate, using
     * the subclass's qualifier.
     */
    private val viewModel : PaymentsCheckoutQRCodeViewModel by viewModel(
        getKoinQualifier()
    )

    private val actionBarPinpadPix : ActionBar by lazy {
        findViewById<ActionBar>(R.id.actionBarPinpadPix)
    }

    protected lateinit var paymentInfo: PaymentInfo
    private val paymentQRCodeSuccessHelper = PaymentQRCodeSuccessHelper()
    /**
     * Cleared once the QR code is read and set again on a payment error. Both the back key and the
     * action-bar button go through close(), which only finishes while this is true.
     */
    private var canCloseManually = true

    abstract fun init()

    abstract fun onStateUpdate(state: ViewState)

    abstract fun getLayout(): Int
    abstract fun getBackButtonColor(): Int
    abstract fun getRedirectTime(): Long
    abstract fun getKoinQualifier(): Qualifier

    /**
     * Holds the last successful payment event so the order-error callbacks below can replay
     * onPaymentSuccessful. Those callbacks need it to have been set first.
     */
    private lateinit var paymentEvent: Map<String, String>

    private lateinit var redirectTimer: CountDownTimer

    private lateinit var navigator: PaymentQRCodeNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayout())

        navigator = PaymentQRCodeNavigator(this)

        // paymentInfo must be restored before observeData, because actionViewModel reads its value
        // and roomId.
        restoreBundle()
        observeData()
        disableKioskCountdown()
        enableBackButtonFromActionbar()
        init()
        // Built last. LiveData delivers to this owner only after it starts, so the observers that
        // reach redirectTimer.start() run after this assignment.
        referenceRedirectTimer()
    }

    private fun restoreBundle() {
        paymentInfo = intent.getSerializableExtra("payment_info") as PaymentInfo
    }

    private fun observeData() {
        // The cast cannot be checked at runtime. A wrong type would fail inside onStateUpdate.
        @Suppress("UNCHECKED_CAST")
        viewModel.stateData.observe(this, Observer { onStateUpdate(it as ViewState) })
        viewModel.paymentEventData.observe(this, Observer { onPaymentSuccessful(it) })
        viewModel.paymentStep.observe(this, Observer {
            when (it) {
                PaymentCheckoutQRCodeStep.QR_CODE_READ -> {
                    // Locks manual closing while the read payment is in progress.
                    canCloseManually = false
                    disableBackButtonFromActionbar()
                }
                PaymentCheckoutQRCodeStep.SHOW_SEND_ORDER_FOR_SELLER_MODE -> {
                    showDialogSendingOrder()
                }
                PaymentCheckoutQRCodeStep.PAYMENT_ERROR -> {
                    canCloseManually = true
                    enableBackButtonFromActionbar()
                }
                PaymentCheckoutQRCodeStep.PAYMENT_FINISHED -> {
                    onPrintPasswordProcessFinished()
                }
                else -> showTimeout()
            }
        })
        actionViewModel()
    }

    private fun referenceRedirectTimer() {
        // Each tick updates tvRedirect, and completion returns to the main menu. The timer is
        // created here but only started in onPrintPasswordProcessFinished.
        redirectTimer = Utils.countdownInSeconds(
            getRedirectTime(),
            { onRedirectOneSecondStep(it) },
            { returnToPrincipalMenu() }
        )
    }

    private fun actionViewModel() {

        // Seller mode passes only the value; otherwise the room id is sent as well.
        if (UserMode.isSellerMode(this))
            viewModel.createSellerModeBehaviour(paymentInfo.value)
        else
            viewModel.createInitialState(paymentInfo.value, paymentInfo.roomId)
    }

    protected fun manageQrCode(visibility: Int, qrCodeImageUrl: String) {
        ivQRCode.visibility = visibility
        // The image loads only when shown and the URL is non-empty. A failed load shows img_error
        // instead.
        if (visibility == View.VISIBLE && qrCodeImageUrl.isNotEmpty()) {
            Picasso.get().load(qrCodeImageUrl)
                .error(R.drawable.img_error)
                .into(ivQRCode)
        }
    }

    override fun onReceiptIsNull() {
        viewModel.setDefaultPassword()
    }

    private fun enableBackButtonFromActionbar() {
        actionBarPinpadPix.enableBackButton({ close() }, getBackButtonColor())
    }

    private fun disableBackButtonFromActionbar() {
        actionBarPinpadPix.disableBackButton()
    }

    private fun showTimeout() {
        // The first choice cancels the payment and leaves; the second asks the view model for more
        // time.
        navigator.showTimeoutDialog(
            { cancelPaymentProcess() },
            { viewModel.userWantMoreTime() })
    }

    private fun cancelPaymentProcess() {
        viewModel.cancelPayment()
        returnToPrincipalMenu()
    }

    protected fun returnToPrincipalMenu() {
        // Cancelling first stops a running countdown from firing this again after leaving.
        redirectTimer.cancel()
        clearCart()
        SessionPreferences(this).deleteClientInfo()
        goToSplash(this)
    }

    private fun onPaymentSuccessful(paymentEvent: Map<String, String>) {
        this.paymentEvent = paymentEvent
        navigator.navigateToCheckout(paymentQRCodeSuccessHelper.createPaymentSuccess(paymentInfo, paymentEvent))

        // In seller mode, a fixed literal password is validated right after opening checkout.
        if (UserMode.isSellerMode(this)) {
            validatePrintPassword(
                "1234",
                paymentInfo.paymentType, paymentInfo.deliveryWay
            )
        }
    }


    private fun onSuccessSendOrder(pass: String?){
        // Validates the password from the cloud order before the view model is told the order was
        // sent.
        validatePrintPassword(pass, paymentInfo.paymentType, paymentInfo.deliveryWay)
        viewModel.orderSendSuccess(pass)
    }

    override fun onPrintPasswordProcessFinished(){
        viewModel.onPrintPasswordProcessFinished()
        // Starts the countdown that ends in returnToPrincipalMenu.
        redirectTimer.start()
    }

    override fun onDestroy() {
        // Covers an onCreate that stopped before referenceRedirectTimer assigned the timer.
        if (::redirectTimer.isInitialized) {
            redirectTimer.cancel()
        }
        super.onDestroy()
    }

    private fun onRedirectOneSecondStep(seconds: Long) {
        // The seconds value fills the placeholder of the finishing message.
        tvRedirect.text = String.format(
            resources.getString(
                R.string.payments_checkout_pix_success_finishing,
                seconds
            )
        )
    }

    override fun onBackPressed() {
        close()
    }

    protected fun close() {
        if (canCloseManually) {
            finish()
        }
    }

    override fun onCloudOrderSuccess(pass: String?) {
        // Local handling runs before the base class's handling.
        onSuccessSendOrder(pass)
        super.onCloudOrderSuccess(pass)
    }

    override fun onCloudOrderError()  {
        // Replays the stored payment so checkout still opens when the cloud order fails. The same
        // pattern is used for each post-order error below.
        onPaymentSuccessful(paymentEvent)
        super.onCloudOrderError()
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?)  {
        onPaymentSuccessful(paymentEvent)
        super.onNewPostOrderTabIdError(tabCode)
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?)  {
        onPaymentSuccessful(paymentEvent)
        super.onNewPostOrderTableIdError(tabCode)
    }

    override fun onOldPostOrderError() {
        onPaymentSuccessful(paymentEvent)
        super.onOldPostOrderError()
    }
}
