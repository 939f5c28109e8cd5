/*
 * Builds each PaymentCheckoutPixState the Pix checkout screen moves through: initial, QR code
 * ready, processing, success and error. Every builder reuses the same spanned scan message from
 * getScanMessage. Each fills in just the fields its phase needs and leaves the rest at the
 * defaults of PaymentCheckoutPixState and PaymentCheckoutPixStateVisibilities. Anything not set
 * here therefore stays empty, zero, null, GONE or INVISIBLE. Strings, colours and the spanned
 * message all come from the injected ResourceManager.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.pix.viewstate

import android.text.Spanned
import android.view.View

import com.pelvifen.R
import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentStateCreator
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils

class PaymentCheckoutPixStateCreator(
    private val resourceManager: ResourceManager
) : IQRCodePaymentStateCreator {

    /**
     * Shows the amount and the QR image together. Loading keeps its default GONE, so the spinner
     * from the initial state disappears once the image URL is supplied.
     */
    override fun createQRCodeState(transactionValue: String, qrCodeImageUrl: String) =
        PaymentCheckoutPixState(
            scanMessageStr = getScanMessage(),
            qrCodeImageUrl = qrCodeImageUrl,
            infoOrValueStr = transactionValue,
            themeColor = resourceManager.getCustomerColor2(),
            itemsVisibilities = PaymentCheckoutPixStateVisibilities(
                tvMoneyVisibility = View.VISIBLE,
                ivQRCodeVisibility = View.VISIBLE
            )
        )

    /**
     * No QR URL exists yet, so qrCodeImageUrl stays empty and the QR view stays GONE, while the
     * spinner and the amount are visible.
     */
    override fun createInitialState(transactionValue: String) =
        PaymentCheckoutPixState(
            scanMessageStr = getScanMessage(),
            infoOrValueStr = transactionValue,
            themeColor = resourceManager.getCustomerColor2(),
            itemsVisibilities = PaymentCheckoutPixStateVisibilities(
                loadingVisibility = View.VISIBLE,
                tvMoneyVisibility = View.VISIBLE
            )
        )

    /**
     * Replaces the amount text with a processing message. The spinner is the one view set visible
     * here, so the amount and the QR image fall back to GONE.
     */
    override fun createLoadingState() =
        PaymentCheckoutPixState(
            scanMessageStr = getScanMessage(),
            infoOrValueStr = resourceManager.getString(R.string.payments_checkout_pix_processing),
            themeColor = resourceManager.getCustomerColor2(),
            itemsVisibilities = PaymentCheckoutPixStateVisibilities(
                loadingVisibility = View.VISIBLE
            )
        )

    /**
     * The order password text is formatted even when orderPass is null or empty. Whether it is
     * shown depends on passwordVisibility, which receives false in that case. The redirect hint
     * uses a different VisualizeBillUtils helper from the password row.
     */
    override fun createSuccessState(orderPass: String?, showRedirect: Boolean) =
        PaymentCheckoutPixState(
            orderPassword = String.format(
                resourceManager.getString(R.string.checkout_password_order),
                orderPass
            ),
            scanMessageStr = getScanMessage(),
            infoOrValueStr = resourceManager.getString(R.string.payments_checkout_pix_payment_received),
            ivIconResult = R.drawable.ic_green_check,
            themeColor = resourceManager.getColor(R.color.payments_check),
            tvResult = resourceManager.getString(R.string.payments_checkout_pix_success),
            itemsVisibilities = PaymentCheckoutPixStateVisibilities(
                passwordVisibility = VisualizeBillUtils.getVisibilityByBooleanGone(
                    !orderPass.isNullOrEmpty()
                ),
                loadingVisibility = View.GONE,
                tvMoneyVisibility = View.GONE,
                ivQRCodeVisibility = View.GONE,
                llContentVisibility = View.VISIBLE,
                tvRedirectVisibility = VisualizeBillUtils.getVisibilityByBooleanInvisible(showRedirect),
                btnChangePaymentTypeVisibility = View.GONE
            )
        )

    /**
     * The result block and the change-payment button become visible. orderPassword stays null, and
     * the spinner, amount, QR and redirect views keep their GONE defaults.
     */
    override fun createErrorState() =
        PaymentCheckoutPixState(
            scanMessageStr = getScanMessage(),
            infoOrValueStr = resourceManager.getString(R.string.payments_checkout_pix_payment_not_received),
            ivIconResult = R.drawable.ic_red_error,
            themeColor = resourceManager.getColor(R.color.status_connection_red),
            tvResult = resourceManager.getString(R.string.payments_checkout_pix_failed),
            itemsVisibilities = PaymentCheckoutPixStateVisibilities(
                llContentVisibility = View.VISIBLE,
                btnChangePaymentTypeVisibility = View.VISIBLE
            )
        )

    private fun getScanMessage(): Spanned =
        resourceManager.getSpannedString(R.string.payments_checkout_pix_description)
}
