/*
 * Renders a MercadoPago QR-code checkout screen on top of the shared base activity, which resolves
 * its view model through the qualifier returned here and passes each new state to onStateUpdate.
 * Each update copies text, text size, theme tint and per-view visibilities onto lazily found
 * views. It then hands the redirect notice and the QR image to helper methods. The redirect notice
 * appears only after a fixed delay, and the new-order button returns to the main menu.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.view

import android.graphics.PorterDuff
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.pelvifen.R
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton
import com.pelvifen.features.payments.features.checkout.qrcode.BasePaymentQRCodeActivity
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.module.getMercadoPagoQualifier
import com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.viewstate.PaymentCheckoutMercadoPagoState

import org.koin.core.qualifier.StringQualifier

class PaymentMercadoPagoActivity : BasePaymentQRCodeActivity<PaymentCheckoutMercadoPagoState>() {

    companion object {
        /**
         * Delay in milliseconds, three seconds, before the redirect notice is shown.
         */
        const val START_REDIRECT_DELAY = 3000L
    }

    override fun getKoinQualifier(): StringQualifier =
        getMercadoPagoQualifier()

    /**
     * Each view is found on first use, so it has to be read only after the activity's content view
     * is set, otherwise the lookup finds nothing.
     */
    private val llScanQRCode: LinearLayout by lazy { findViewById(R.id.llScanQRCode) }
    private val ivIconResult: AppCompatImageView by lazy { findViewById(R.id.ivIconResult) }
    private val tvInfoOrValue: AppCompatTextView by lazy { findViewById(R.id.tvInfoOrValue) }
    private val flPrice: FrameLayout by lazy { findViewById(R.id.flPrice) }
    private val tvCurrency: AppCompatTextView by lazy { findViewById(R.id.tvCurrency) }
    private val pbQRCode: ProgressBar by lazy { findViewById(R.id.pbQRCode) }
    private val llRedirect: LinearLayout by lazy { findViewById(R.id.llRedirect) }
    private val btnNewOrder: PelvifenCustomerStrokeButton by lazy { findViewById(R.id.btnNewOrder) }

    override fun getBackButtonColor(): Int {
        return ContextCompat.getColor(this, R.color.white)
    }

    override fun getLayout(): Int {
        return R.layout.activity_payments_mercado_pago_layout
    }

    override fun getRedirectTime(): Long {
        return QR_CODE_REDIRECT_TIME_DELAY
    }

    override fun init() {
        btnNewOrder.setOnClickListener { returnToPrincipalMenu() }
    }

    override fun onStateUpdate(state: PaymentCheckoutMercadoPagoState) {
        tvInfoOrValue.text = state.infoOrValueStr
        tvInfoOrValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.infoOrValueTextSize)
        // Tints the price container's background with the state's theme colour; SRC_ATOP colours
        // only the pixels the drawable already draws, so its shape is kept.
        flPrice.background.setColorFilter(state.themeColor, PorterDuff.Mode.SRC_ATOP)
        state.itemsVisibilities.run {
            tvCurrency.visibility = tvCurrencyVisibility
            ivIconResult.visibility = ivIconResultVisibility
            ivIconResult.setImageResource(state.infoOrValueImageResource)
            llScanQRCode.visibility = llScanQRCodeVisibility
            pbQRCode.visibility = loadingVisibility
            manageRedirect(llRedirectVisibility)
            manageQrCode(qrCodeImageVisibility, state.qrCodeImageUrl)
        }
    }

    // Shows the redirect notice only after a short delay
    private fun manageRedirect(llRedirectVisibility: Int) {
        // Only a VISIBLE request schedules anything, so other values leave llRedirect as it is and
        // never hide a notice already shown; every such update posts one more delayed task.
        if (llRedirectVisibility == View.VISIBLE) {
            Handler().postDelayed({
                llRedirect.visibility = llRedirectVisibility
            }, START_REDIRECT_DELAY)
        }
    }
}
