/*
 * Runs the cash checkout confirmation screen. It shows the cart total and asks whether to pay in
 * cash. On Yes, seller mode goes straight to success. Other modes build an offline cash
 * PaymentInfo, store it, and send the order either with the payment attached or against the client
 * tab taken from session preferences. The inherited order calls report back through the success
 * and error overrides, and every success path ends in success(), which opens the cash conclusion
 * screen.
 */
package com.pelvifen.features.payments.features.checkout.cash

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.format4
import com.pelvifen.core.extension.getCurrentDateAsFormatYYYYMMDDHHMMSS
import com.pelvifen.core.utils.PaymentUtils
import com.pelvifen.databinding.ActivityPaymentsCheckoutCashBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.payments.features.checkout.cash.conclusion.PaymentsCashConclusionActivity
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentDestiny
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import java.util.Date
import java.util.UUID

class PaymentsCashActivity : BaseActivity(), PaymentsCashContract.View {

    /**
     * Inflated lazily on first access, which is setContentView in onCreate, so the views exist
     * before setupLayout and setupBehaviours touch them.
     */
    private val binding: ActivityPaymentsCheckoutCashBinding by lazy {
        ActivityPaymentsCheckoutCashBinding.inflate(
            layoutInflater
        )
    }

    private val paymentInfo: PaymentInfo by lazy {
        // Read from the launching intent on first use; only its deliveryWay is consumed, when
        // building the payment and when passing it on in success().
        intent.getSerializableExtra("payment_info") as PaymentInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupLayout()
        setupBehaviours()
    }

    private fun setupLayout() {
        // Font
        binding.cashPayment.typeface = tfStrong
        binding.valueToPay.typeface = tfStrong
        binding.valueToPayValue.typeface = tfStrong
        binding.doYouWantToPayInCash.typeface = tfStrong
        binding.buttonNo.typeface = tfStrong
        binding.buttonYes.typeface = tfStrong

        // Value to pay
        binding.valueToPayValue.text = String.format("%.2f", cartView?.totalPrice)

        // Colors
        val color2: Int = ColorManager.getColor2(this)
        binding.buttonNo.updateButtonColor(color2)
        binding.buttonYes.updateButtonColor(color2)
    }

    private fun setupBehaviours() {
        // Actionbar
        binding.actionbarActivityClientIdentification.setBackground(
            ContextCompat.getColor(
                this, R.color.background_gray
            )
        )

        binding.actionbarActivityClientIdentification.enableBackButton(
            { finish() },
            ColorManager.getColor2(this)
        )

        // Button No
        binding.buttonNo.setOnClickListener {
            finish()
        }

        // Button Yes
        binding.buttonYes.setOnClickListener {
            // Seller mode stores no payment and sends no order, going directly to the conclusion
            // screen with a null password.
            if (UserMode.isSellerMode(applicationContext)) {
                success()
            } else {
                var tabCode: Int?
                tabCode = try {
                    if (sessionPreferences?.clientTab != "") {
                        sessionPreferences?.clientTab!!.toInt()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                val uid = UUID.randomUUID()
                // A new id is made on every tap from a fixed prefix plus the formatted random
                // UUID, and is stored as roomId.
                val id = "PELVIFEN${uid.format4()}"
                // Both value and totalValue get the full cart total, so the stored payment covers
                // the whole cart.
                val value = cartView?.totalPrice!!.toFloat()
                val cartValue = cartView?.totalPrice!!.toFloat()
                val date = Date().getCurrentDateAsFormatYYYYMMDDHHMMSS()
                val currencySymbol = 1
                val receivedAmount = ""
                val status = 1
                val paymentDetail = ""

                val info = PaymentInfo(
                    roomId = id,
                    paymentMethod = PaymentMethod.OFFLINE,
                    paymentType = PaymentType.CASH,
                    destiny = PaymentDestiny.NONE,
                    deliveryWay = paymentInfo.deliveryWay,
                    value = value,
                    totalValue = cartValue,
                    paymentDate = date
                )

                // The payment is stored before the order is sent, so it exists whichever callback
                // the order produces.
                PaymentUtils.savePaymentInRoomDatabase(info)
                PaymentUtils.savePaymentInfoIdInSharedPreferences(info.id)

                // With no usable tab, the order goes out with the payment attached; with a tab
                // such as 12, it is sent against that tab.
                if (tabCode == null) {
                    sendOrderWithPayment(info)
                } else {
                    sendOrder(tabCode, info)
                }
            }
        }
    }

    override fun onCloudOrderSuccess(pass: String?) {
        success(pass)
    }

    override fun onCloudOrderError() {
        // Each error override prepares the kiosk countdown first, then leaves the rest of the
        // error handling to the inherited implementation.
        prepareForOpenCountdownKiosk()

        super.onCloudOrderError()
    }

    override fun onNewPostOrderTabIdSuccess() {
        success()
    }

    override fun onNewPostOrderTabIdError(tabCode: Int?) {
        prepareForOpenCountdownKiosk()

        super.onNewPostOrderTabIdError(tabCode)
    }

    override fun onNewPostOrderTableIdSuccess() {
        success()
    }

    override fun onNewPostOrderTableIdError(tabCode: Int?) {
        prepareForOpenCountdownKiosk()

        super.onNewPostOrderTableIdError(tabCode)
    }

    override fun onOldPostOrderSuccess() {
        success()
    }

    override fun onOldPostOrderError() {
        prepareForOpenCountdownKiosk()

        super.onOldPostOrderError()
    }

    /**
     * Shared end of every successful path. The password stays null except when onCloudOrderSuccess
     * supplies one. The conclusion screen reads PASSWORD_TO_PRINT_KEY and DELIVERY_WAY_KEY, so
     * these names must match there.
     */
    private fun success(password: String? = null) {
        // Prepare for open countdown kiosk
        prepareForOpenCountdownKiosk()

        // Clear cart
        clearCart()

        // CloseMessage Send Order
        closeSendOrderDialog()

        // Go to countdown kiosk
        val intent = Intent(this, PaymentsCashConclusionActivity::class.java)
        intent.putExtra("PASSWORD_TO_PRINT_KEY", password)
        intent.putExtra("DELIVERY_WAY_KEY", paymentInfo.deliveryWay!!)
        startActivity(intent)
    }
}
