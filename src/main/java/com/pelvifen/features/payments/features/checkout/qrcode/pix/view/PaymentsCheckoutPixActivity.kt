/*
 * Shows the Pix QR-code checkout screen on top of the shared QR-code checkout activity. The base
 * class is configured through overrides: the layout, the back-button color, the Koin qualifier
 * that selects the Pix view model, and the redirect delay. On each state update, onStateUpdate
 * copies texts, the theme color, the result icon and item visibilities from the Pix state into the
 * views. It passes the QR-code image to the base class's manageQrCode.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.view

import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelvifen.R
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.features.payments.features.checkout.qrcode.BasePaymentQRCodeActivity
import com.pelvifen.features.payments.features.checkout.qrcode.pix.module.pixQualifier
import com.pelvifen.features.payments.features.checkout.qrcode.pix.viewstate.PaymentCheckoutPixState
import org.koin.core.qualifier.StringQualifier

class PaymentsCheckoutPixActivity : BasePaymentQRCodeActivity<PaymentCheckoutPixState>() {
    /**
     * Each view is looked up on first access, so none may be touched before the layout from
     * getLayout has been inflated.
     */
    private val tvScanMessage: AppCompatTextView by lazy { findViewById(R.id.tvScanMessage) }
    private val tvInfoOrValue: AppCompatTextView by lazy { findViewById(R.id.tvInfoOrValue) }
    private val tvCurrency: AppCompatTextView by lazy { findViewById(R.id.tvCurrency) }
    private val tvResult: AppCompatTextView by lazy { findViewById(R.id.tvResult) }
    private val llContent: LinearLayout by lazy { findViewById(R.id.llContent) }
    private val btnChangePaymentType: PelvifenCustomerSolidButton by lazy { findViewById(R.id.btnChangePaymentType) }
    private val flPrice: FrameLayout by lazy { findViewById(R.id.flPrice) }
    private val pbQRCode: ProgressBar by lazy { findViewById(R.id.pbQRCode) }
    private val ivIconResult: AppCompatImageView by lazy { findViewById(R.id.ivIconResult) }
    private val tvPassword: TextView by lazy { findViewById(R.id.tvPassword) }

    override fun getLayout(): Int = R.layout.activity_payments_checkout_pix

    override fun getBackButtonColor(): Int = ColorManager.getColor2(this)

    /**
     * This must match the qualifier used in the Koin module, or the Pix view model is not
     * resolved.
     */
    override fun getKoinQualifier(): StringQualifier = pixQualifier

    override fun getRedirectTime(): Long = QR_CODE_REDIRECT_TIME_DELAY

    override fun init() {
        // Closing the screen returns the user to the previous screen to choose another payment
        // type.
        btnChangePaymentType.setOnClickListener { finish() }
    }

    override fun onStateUpdate(state: PaymentCheckoutPixState) {
        tvScanMessage.text = state.scanMessageStr
        tvInfoOrValue.text = state.infoOrValueStr
        tvResult.text = state.tvResult
        tvResult.setTextColor(state.themeColor)
        ivIconResult.setImageResource(state.ivIconResult)
        // SRC_ATOP tints the price frame's background with the theme color and keeps the
        // drawable's own transparency.
        flPrice.background.setColorFilter(state.themeColor, PorterDuff.Mode.SRC_ATOP)

        tvPassword.text = state.orderPassword

        // Inside run, the visibility fields are read straight from itemsVisibilities. Every update
        // sets each view's visibility again.
        state.itemsVisibilities.run {
            tvCurrency.visibility = tvMoneyVisibility
            llContent.visibility = llContentVisibility
            tvRedirect.visibility = tvRedirectVisibility
            btnChangePaymentType.visibility = btnChangePaymentTypeVisibility
            pbQRCode.visibility = loadingVisibility
            tvPassword.visibility = passwordVisibility
        }
        // Showing, hiding and loading the QR image is left to the base class, which receives both
        // the visibility and the URL.
        manageQrCode(visibility = state.itemsVisibilities.ivQRCodeVisibility, qrCodeImageUrl = state.qrCodeImageUrl)
    }

}
