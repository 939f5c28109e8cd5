/*
 * Shows the payment methods as a horizontal list and opens a checkout screen for the one that is
 * picked. onCreate builds the view model and observes its state, so each emitted list rebuilds the
 * adapter. It also reads the payment, payment info and delivery mode from the intent, and on a
 * first launch may go straight to checkout. onResume sets up Bluetooth, asks the view model for
 * its initial state and refreshes the CPF area from the session. Item clicks and the direct path
 * both end in navigateToCheckout, which starts the intent built by the route factory.
 */
package com.pelvifen.features.payments.features.options.mpv

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.extension.gone
import com.pelvifen.core.extension.invisible
import com.pelvifen.core.extension.visible
import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.databinding.ActivityPaymentsOptionsBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.cpf.PaymentsCPFActivity
import com.pelvifen.features.payments.features.options.adapter.DynamicSpeedLinearLayoutManager
import com.pelvifen.features.payments.features.options.adapter.IPaymentItemAdapter
import com.pelvifen.features.payments.features.options.adapter.PaymentItemClickListener
import com.pelvifen.features.payments.features.options.adapter.PaymentItemsAdapter
import com.pelvifen.features.payments.features.options.adapter.PaymentOptionsItemDecorator
import com.pelvifen.features.payments.features.options.checkoutroute.PaymentNavigationRouteFactory
import com.pelvifen.features.payments.features.options.state.PaymentOptionsStateCreator
import com.pelvifen.features.payments.features.options.viewmodel.PaymentsOptionsViewModel
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

class PaymentsOptionsActivity : BaseActivity(), PaymentItemClickListener {

    companion object {
        /**
         * Delay in milliseconds. It is used both before the scroll to the end and again before the
         * scroll back to the first item.
         */
        const val DELAY_SCROLL_ANIMATION: Long = 500
        /**
         * Subtracted from the adapter's item count in isLastItemAppear. With 5 items, position 4
         * counts as the last one.
         */
        const val LAST_ITEM_INDEX = 1
        /**
         * Target of the scroll back, and the lower bound a visible position must exceed in
         * isLastItemAppear.
         */
        const val FIRST_ITEM = 0
    }

    lateinit var viewModel: PaymentsOptionsViewModel

    /**
     * This and the next two fields are read from intent extras in onCreate, and stay null when an
     * extra is absent.
     */
    private var payment: Payment? = null
    private var paymentInfo: PaymentInfo? = null
    private var deliveryWay: String? = null

    private val binding: ActivityPaymentsOptionsBinding by lazy {
        ActivityPaymentsOptionsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(this) {
            // Must be assigned before the observer below is registered and before onResume calls
            // createInitialState.
            viewModel = PaymentsOptionsViewModel(PaymentOptionsStateCreator(ResourceManager(this), databaseAccess), UserMode.isSellerMode(this))
        }

        // Every emission builds a new adapter and starts another auto-scroll run on the same
        // RecyclerView.
        viewModel.viewStateData.observe(this, { paymentItem -> createAdapter(paymentItem) })

        intent.apply {
            payment = getSerializableExtra("payment") as Payment?
            paymentInfo = getSerializableExtra("payment_info") as PaymentInfo?
            deliveryWay = getSerializableExtra("takeaway_mode") as String?

            deliveryWay?.let {
                // Copies the delivery mode into the payment info, so the route factory gets it
                // both there and as a separate argument.
                paymentInfo?.deliveryWay = it
            }

            // Runs only on a first creation, so a recreated activity does not open checkout a
            // second time.
            if (savedInstanceState == null) checkNavigationToCheckoutDirectly()
        }

        setLayout()

        binding.actionbarActivityPaymentsOptions.apply {
            setBackground(ContextCompat.getColor(this@PaymentsOptionsActivity, R.color.background_white))
            enableBackButton({ this@PaymentsOptionsActivity.finish() }, ColorManager.getColor2(this@PaymentsOptionsActivity))
        }
    }

    // navega direto até o checkout quando a intent pede
    private fun checkNavigationToCheckoutDirectly() {
        // A missing extra gives null and nothing happens. Only true navigates, and it uses
        // PaymentType.NONE.
        val navigateToCheckoutDirectlyValue = intent.getSerializableExtra("go_to_checkout") as Boolean?
        navigateToCheckoutDirectlyValue?.let { navigateToCheckoutDirectly ->
            if (navigateToCheckoutDirectly) navigateToCheckout(PaymentType.NONE)
        }
    }

    override fun onResume() {
        super.onResume()

        with(this) {
            Bluetooth.configureBluetooth(paymentsPreferences)
        }

        // The view model's emission reaches createAdapter through the observer set in onCreate.
        viewModel.createInitialState()
        enableKioskCountdown()

        // The edit row is shown only in kiosk mode when the stored CPF is not equal to the empty
        // string. Otherwise the add-button rules apply and the edit row is hidden.
        if (isKiosk() && sessionPreferences?.clientCPF != "") {
            binding.paymentsOptionsCpfAdd.gone()
            binding.paymentsOptionsCpfEdit.visible()
            binding.paymentsOptionsCpfEditText.text = sessionPreferences?.clientCPF
            // After the CPF screen closes, onResume runs again and refreshes the text shown here.
            binding.paymentsOptionsCpfEditButton.setOnClickListener {
                startActivity(
                    Intent(
                        this,
                        PaymentsCPFActivity::class.java
                    )
                )
            }
        } else {
            setCPFButton()
            binding.paymentsOptionsCpfEdit.gone()
            binding.paymentsOptionsCpfEditText.text = sessionPreferences?.clientCPF
        }
    }

    private fun setLayout() {
        val colorStrong = ColorManager.getColor2(this)
        val typeFaceStrong = tfStrong

        val optionsBackground =
            resources.getDrawable(R.drawable.bg_payments_options) as GradientDrawable

        optionsBackground.setStroke(4, ContextCompat.getColor(this, R.color.payments_gray_info))

        with(binding) {
            paymentsOptionsClientName.typeface = typeFaceStrong

            paymentsOptionsClientValueMessage.typeface = typeFaceStrong
            paymentsOptionsClientValueValue.typeface = typeFaceStrong
            paymentsOptionsTitle.typeface = typeFaceStrong

            paymentsOptionsCpfAdd.typeface = typeFaceStrong
            paymentsOptionsCpfEditText.typeface = typeFaceStrong
            paymentsOptionsCpfEditButton.typeface = typeFaceStrong

            // OR keeps the view's current paint flags and adds the underline.
            paymentsOptionsCpfAdd.paintFlags = paymentsOptionsCpfAdd.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            paymentsOptionsCpfEditButton.paintFlags = paymentsOptionsCpfEditButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            if (isKiosk()) {
                paymentsOptionsCpf.visible()
                paymentsOptionsCpfAdd.setTextColor(colorStrong)
                paymentsOptionsCpfEditButton.setTextColor(colorStrong)
            }
            // The client row needs kiosk mode, a client name that is not empty and a client value
            // above zero.
            if (isKiosk() && sessionPreferences?.clientName != "") {
                if (sessionPreferences?.clientValue!! > 0) {
                    // The prefix comes from a string resource, and the client name is appended to
                    // it.
                    paymentsOptionsClientName.text = getString(R.string.payments_options_client_name_value) + sessionPreferences?.clientName

                    paymentsOptionsClientValueValue.text = sessionPreferences?.clientValue!!.formatToCurrencyPrefix()

                    paymentsOptionsClient.visible()
                }
            }
        }
    }

    private fun createAdapter(paymentItems: List<IPaymentItemAdapter>) {
        val paymentItemsAdapter = PaymentItemsAdapter(this)
        with(binding.rvPaymentOptions) {
            // A new layout manager is set each time, horizontal and not reversed.
            layoutManager = DynamicSpeedLinearLayoutManager(1f, this@PaymentsOptionsActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = paymentItemsAdapter
            // The same RecyclerView is reused across emissions, so this check keeps decorators
            // from piling up.
            if (itemDecorationCount == 0) addItemDecoration(PaymentOptionsItemDecorator())
        }

        paymentItemsAdapter.setItems(paymentItems)
        // Runs after setItems, so itemCount reflects the new list.
        createAutomaticScrollEffect(binding.rvPaymentOptions, paymentItemsAdapter.itemCount)
    }

    // Rola até o fim da lista e, quando o último item aparece, volta ao primeiro
    private fun createAutomaticScrollEffect(recyclerView: RecyclerView, itemCount: Int) {
        // After 500 ms it scrolls toward position itemCount. The listener then waits for the last
        // item to be fully visible, posts a scroll back to the first item after another 500 ms,
        // and removes itself when that post runs.
        Handler().postDelayed({
            recyclerView.smoothScrollToPosition(itemCount)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(scrolledView: RecyclerView, dx: Int, dy: Int) {
                    if (isLastItemAppear(recyclerView)) {
                        Handler().postDelayed({
                            recyclerView.smoothScrollToPosition(FIRST_ITEM)
                            recyclerView.removeOnScrollListener(this)
                        }, DELAY_SCROLL_ANIMATION)
                    }
                }
            })
        }, DELAY_SCROLL_ANIMATION)
    }

    private fun isLastItemAppear(recyclerView: RecyclerView): Boolean {
        // findLastCompletelyVisibleItemPosition gives -1 when no item is fully visible, and the
        // check below treats that as false.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastItemPosition =
            layoutManager.findLastCompletelyVisibleItemPosition()

        // With 6 items and position 5 fully visible, 5 > 0 and 5 >= 6 - 1 are both true. Position
        // 0 always gives false, even in a one-item list. A null adapter gives false.
        return recyclerView.adapter?.let {
            (lastItemPosition > FIRST_ITEM && lastItemPosition >= it.itemCount - LAST_ITEM_INDEX)
        } ?: false
    }

    /**
     * Adapter clicks take the same checkout path as the go_to_checkout extra.
     */
    override fun onClickPaymentItem(paymentType: PaymentType) {
        navigateToCheckout(paymentType)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onClickCPF(view: View) {
        startActivity(Intent(this, PaymentsCPFActivity::class.java))
    }

    private fun navigateToCheckout(paymentType: PaymentType) {
        // paymentInfo and deliveryWay are passed as they are, so either one may be null here.
        val paymentNavigationRoute = PaymentNavigationRouteFactory.create(
            paymentType,
            paymentInfo,
            deliveryWay,
            this@PaymentsOptionsActivity
        )

        // This activity is not finished, so going back from checkout returns to the options list.
        startActivity(paymentNavigationRoute.getIntentFromRoute())
    }

    private fun setCPFButton() {
        val cpfAdd = binding.paymentsOptionsCpfAdd

        // The Configs.askCPF result decides whether the add button is shown.
        if (Configs.askCPF(databaseAccess)) {
            cpfAdd.visible()
            cpfAdd.setOnClickListener { v ->
                startActivity(
                    Intent(
                        this@PaymentsOptionsActivity,
                        PaymentsCPFActivity::class.java
                    )
                )
            }
        } else
            cpfAdd.invisible()
    }
}
