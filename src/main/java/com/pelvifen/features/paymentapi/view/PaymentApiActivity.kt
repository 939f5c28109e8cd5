/*
 * Runs a payment through a remote transaction API and routes the user on from its outcome.
 * onCreate asks the view model for internet access; when it is available, startPayment stores the
 * payment info and asks the view model to create a transaction. Each state the view model emits
 * redraws the screen and then starts or stops a polling timer that calls checkTransaction. A
 * success saves the payment and opens the pinpad send-order screen. A cancel deletes the stored
 * payment, and a failure opens an error screen whose result retries or abandons. _paymentInfo is
 * mutated along the way, and _transactionId stays the same for the activity's lifetime.
 */
package com.pelvifen.features.paymentapi.view

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.debug.filelog.Snitch
import com.pelvifen.core.debug.filelog.enum_.SnitchPriority
import com.pelvifen.core.extension.format4
import com.pelvifen.core.extension.getCurrentDateAsFormatYYYYMMDDHHMMSS
import com.pelvifen.core.utils.PaymentUtils
import com.pelvifen.core.visualidentity.VisualIdentityUtils
import com.pelvifen.core.visualidentity.WidthAndHeight
import com.pelvifen.core.visualidentity.viewmodel.VisualIdentityViewModel
import com.pelvifen.databinding.ActivityPaymentApiBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.paymentapi.PaymentApiConstants
import com.pelvifen.features.paymentapi.enum_.PaymentApiType
import com.pelvifen.features.paymentapi.rest.models.response.DataPayment
import com.pelvifen.features.paymentapi.viewmodel.PaymentApiTransactionViewModel
import com.pelvifen.features.paymentapi.viewstate.states.PaymentApiTransactionState
import com.pelvifen.features.paymentapi.viewstate.states.TransactionStatus
import com.pelvifen.features.payments.features.checkout.pinpad.sendorder.PinpadSendOrderActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentApiActivity : BaseActivity() {

    private lateinit var _binding: ActivityPaymentApiBinding
    /**
     * Assigned only in initTimer, so stopTimer checks isInitialized before any polling state has
     * arrived.
     */
    private lateinit var _timerPooling: Timer

    /**
     * Set while the error screen is open and cleared in onActivityResult, so repeated failures
     * open just one error screen.
     */
    private var _waitingErrorFeedback: Boolean = false

    private val _visualIdentityViewModel by viewModel<VisualIdentityViewModel>()
    private val _paymentApiTransactionViewModel: PaymentApiTransactionViewModel by viewModel()

    /**
     * Generated once per activity instance. The same id goes to createTransaction and is written
     * into the payment info, so retries reuse it.
     */
    private var _transactionId: String = UUID.randomUUID().toString()
    /**
     * Read lazily from the launching intent; the cast throws if the extra is missing or has
     * another type.
     */
    private val _paymentInfo: PaymentInfo by lazy {
        intent.getSerializableExtra("payment_info") as PaymentInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPaymentApiBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // The ?. skips tinting when the progress bar has no indeterminate drawable.
        _binding.paymentProgressBar.indeterminateDrawable
            ?.setColorFilter(ColorManager.getColor2(this), PorterDuff.Mode.SRC_ATOP)

        // Registered before checkInternetAccess at the end of onCreate: true starts the payment,
        // false shows the error screen.
        _paymentApiTransactionViewModel.isInternetAvailable.observe(this) {
            if (it) startPayment() else paymentError()
        }

        _paymentApiTransactionViewModel.state.observe(this) { state ->
            updateState(state)
            // initTimer cancels any running timer first, so consecutive polling states restart the
            // schedule instead of stacking timers.
            if (state.isPolling) initTimer() else stopTimer()
        }

        checkInternetAccess()

        // log
        Snitch().log(SnitchPriority.LOW, javaClass.name, "Acessou tela de pagamento via API")
    }

    /**
     * The activity is not finished here, so returning from the pinpad screen lands back on this
     * tutorial.
     */
    private fun setupSellerMode() {
        showTutorial()

        _binding.textMain.text = getString(R.string.msg_seller_mode)
        _binding.textMain.setOnClickListener {
            setPaymentInfo()
            openPinpadSendOrderActivity()
        }
    }

    private fun showTutorial() {
        _binding.paymentProgressBar.visibility = View.GONE
        _binding.loadingMessage.visibility = View.GONE

        _binding.imageLogo.visibility = View.VISIBLE
        _binding.textMain.visibility = View.VISIBLE
        _binding.container.visibility = View.VISIBLE
        _binding.imageArrow.visibility = View.VISIBLE
        _binding.textPelvifenExperience.visibility = View.VISIBLE
    }

    /**
     * Same fields as successfulPayment, except that the card brand comes from a string resource
     * instead of the API response.
     */
    private fun setPaymentInfo() {
        _paymentInfo.transactionId = _transactionId
        _paymentInfo.paymentDate = Date().getCurrentDateAsFormatYYYYMMDDHHMMSS()
        _paymentInfo.cardBrand = getString(R.string.card_brand_seller_mode)
        _paymentInfo.paymentMethod = PaymentMethod.PINPAD
    }

    private fun openPinpadSendOrderActivity() {
        val intent = Intent(this, PinpadSendOrderActivity::class.java)
            .putExtra("paymentInfo", _paymentInfo)
        startActivity(intent)
    }

    // polls the transaction status every 5 seconds
    private fun initTimer() {
        // A cancelled java.util.Timer cannot be rescheduled, which is why a fresh Timer is created
        // after stopping the old one.
        stopTimer()
        _timerPooling = Timer()
        // The first check runs after TIME_TO_START_TRANSACTION_POLLING ms, then every
        // WAITING_TIME_TRANSACTION_POLLING ms at a fixed rate.
        _timerPooling.scheduleAtFixedRate(object: TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, not on the main thread.
                _paymentApiTransactionViewModel.checkTransaction()
            }
        }, PaymentApiConstants.TIME_TO_START_TRANSACTION_POLLING, PaymentApiConstants.WAITING_TIME_TRANSACTION_POLLING)
    }

    private fun stopTimer() {
        if (::_timerPooling.isInitialized) {
            _timerPooling.cancel()
            // purge drops the cancelled tasks from the timer's queue.
            _timerPooling.purge()
        }
    }

    private fun updateState(state: PaymentApiTransactionState) {
        // Seller mode short-circuits both message and status handling.
        if (state.sellerMode) {
            setupSellerMode()
            return
        }

        state.message?.let {
            // A message containing this code deletes the stored payment and closes the screen,
            // skipping status handling. Any other message is shown briefly and the status is still
            // handled.
            if (it.contains(ERROR_NONE_DEVICE_LINKED)) {
                // toast
                PelvifenToast.makeToast(
                    this,
                    getString(R.string.msg_error_none_device_linked),
                    Toast.LENGTH_LONG
                ).show()

                // remove payment info from the database
                db!!.paymentInfoDAO().delete(_paymentInfo)

                // finish activity
                finish()
                return
            }

            PelvifenToast.makeToast(this, it, Toast.LENGTH_SHORT).show()
        }

        when (state.transactionStatus) {
            // Success expects dataPayment to be set; the !! throws if it is null.
            TransactionStatus.SUCCESS -> successfulPayment(state.dataPayment!!)
            TransactionStatus.CANCELLED_BY_USER -> cancelledPayment()
            TransactionStatus.FAILURE -> paymentError()
            // Other statuses leave the screen unchanged.
            TransactionStatus.IDLE -> showTutorial()
            else -> Unit
        }
    }

    private fun paymentError() {
        // Without this guard, every failing state emitted while polling would push another error
        // screen.
        if (_waitingErrorFeedback) return
        _waitingErrorFeedback = true

        startActivityForResult(Intent(this, PaymentApiErrorActivity::class.java), REQUEST_CODE)
    }

    /**
     * Reached when the error screen returns RESULT_CANCELED. The payment record is dropped so the
     * user can pick another method.
     */
    private fun changePaymentMethod() {
        db!!.paymentInfoDAO().delete(_paymentInfo)
        finish()
    }

    private fun retryPayment() {
        checkInternetAccess()
    }

    private fun checkInternetAccess() {
        _paymentApiTransactionViewModel.checkInternetAccess(this)
    }

    private fun startPayment() {
        // Each call assigns a new room id, so a retry after an error stores the payment under a
        // fresh one. The payment is saved and its id is put in shared preferences before the
        // transaction is requested.
        _paymentInfo.roomId = "PELVIFEN${UUID.randomUUID().format4()}"
        PaymentUtils.savePaymentInRoomDatabase(_paymentInfo)
        PaymentUtils.savePaymentInfoIdInSharedPreferences(_paymentInfo.id)
        _paymentApiTransactionViewModel.createTransaction(
            _paymentInfo.value,
            getPaymentApiType(),
            _transactionId
        )
    }

    /**
     * Only credit, debit and voucher map to API types; any other payment type throws, which aborts
     * startPayment.
     */
    private fun getPaymentApiType(): PaymentApiType = when(_paymentInfo.paymentType) {
        PaymentType.CREDIT -> PaymentApiType.CREDIT
        PaymentType.DEBIT -> PaymentApiType.DEBIT
        PaymentType.VR -> PaymentApiType.VOUCHER
        else -> throw IllegalArgumentException("Invalid payment type.")
    }

    private fun cancelledPayment() {
        db!!.paymentInfoDAO().delete(_paymentInfo)
        finish()
    }

    private fun successfulPayment(dataPayment: DataPayment) {
        _paymentInfo.apply {
            this.transactionId = _transactionId
            this.paymentDate = Date().getCurrentDateAsFormatYYYYMMDDHHMMSS()
            this.cardBrand = dataPayment.cardBrand
            this.paymentMethod = PaymentMethod.PINPAD
        }
        // save payment in the database
        PaymentUtils.savePaymentInRoomDatabase(_paymentInfo)

        // open order activity
        val intent = Intent(this, PinpadSendOrderActivity::class.java)
            .putExtra("paymentInfo", _paymentInfo)
        startActivity(intent)

        // Finishing means back navigation from the send-order screen does not return here.
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The local copy is captured by the observer lambdas below.
        val binding = _binding
        _visualIdentityViewModel.tfStrong.observe(this) {
            binding.textMain.typeface = it
        }
        _visualIdentityViewModel.tfLight.observe(this) {
            binding.textSecondary.typeface = it
        }
        _visualIdentityViewModel.logoImage.observe(this) {
            // The target size is derived from the bitmap's size and the logo view's current
            // layout-param size, and is then applied to the view.
            val widthAndHeight =
                VisualIdentityUtils.getLogoWidthAndHeight(
                    WidthAndHeight(
                        width = it.width,
                        height = it.height
                    ),
                    WidthAndHeight(
                        width = binding.imageLogo.layoutParams.width,
                        height = binding.imageLogo.layoutParams.height
                    )
                )
            val bitmap = BitmapDrawable(resources, it)
            binding.imageLogo.apply {
                // Devices below API 16 lack the background setter, so the deprecated call is used
                // there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    @Suppress("DEPRECATION")
                    setBackgroundDrawable(bitmap)
                } else {
                    background = bitmap
                }
                // Reassigning layoutParams makes the view lay out again at the new size.
                layoutParams = layoutParams.apply {
                    width = widthAndHeight.width.toInt()
                    height = widthAndHeight.height.toInt()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the timer would keep calling checkTransaction after the screen is gone.
        stopTimer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // Cleared before handling the result, so a later failure can open the error screen
            // again.
            _waitingErrorFeedback = false
            // Result codes other than OK and CANCELED are ignored.
            when(resultCode) {
                Activity.RESULT_OK -> retryPayment()
                Activity.RESULT_CANCELED -> changePaymentMethod()
            }
        }
    }

    companion object {
        /**
         * Matches results from PaymentApiErrorActivity in onActivityResult.
         */
        private const val REQUEST_CODE = 1001
        private const val ERROR_NONE_DEVICE_LINKED = "5003"
    }
}
