/*
 * Builds each PaymentCheckoutMercadoPagoState the checkout screen passes through (initial,
 * loading, QR code, success and error), reading strings, colours and dimensions from
 * ResourceManager. Each builder returns a new immutable state and sets its own theme colour and
 * text size, so the data class defaults for those two fields are never used here. The initial and
 * loading states share one helper and differ only in their text.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.mercadopago.viewstate

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.StringRes
import com.pelvifen.R
import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.features.payments.features.checkout.qrcode.viewstate.IQRCodePaymentStateCreator
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils

class PaymentCheckoutMercadoPagoStateCreator(private val resourceManager: ResourceManager):IQRCodePaymentStateCreator{

    override fun createInitialState(transactionValue: String):PaymentCheckoutMercadoPagoState {
        return createGenericState(infoOrValueResource = R.string.payments_checkout_generate)
    }

    override fun createLoadingState(): PaymentCheckoutMercadoPagoState {
        return createGenericState(infoOrValueResource = R.string.payments_checkout_pix_processing)
    }

    /**
     * Shared by the initial and loading states. It uses the dark blue theme and description-sized
     * text, and makes only the loading indicator visible. Every other view keeps its Visibilities
     * default, so the QR image and result icon are INVISIBLE and the redirect, currency and scan
     * views are GONE.
     */
    private fun createGenericState(@StringRes infoOrValueResource:Int):PaymentCheckoutMercadoPagoState{

        val descriptionDimen = getDescriptionDimen()
        val defaultTheme = getDefaultTheme()
        val infoOrValueStr = resourceManager.getString(infoOrValueResource)
        val visibilities = PaymentCheckoutMercadoPagoStateVisibilities(loadingVisibility = VISIBLE)

        return PaymentCheckoutMercadoPagoState(
            themeColor = defaultTheme,
            infoOrValueStr = infoOrValueStr,
            infoOrValueTextSize = descriptionDimen,
            itemsVisibilities = visibilities
        )
    }

    /**
     * Uses the green theme and the success image. The redirect row's visibility comes from
     * showRedirect through VisualizeBillUtils. The result icon is VISIBLE, the currency and scan
     * views stay GONE, and the QR image and loading indicator stay INVISIBLE.
     */
    override fun createSuccessState(orderPass: String?, showRedirect:Boolean):PaymentCheckoutMercadoPagoState{
        val color = resourceManager.getColor(R.color.payments_green)
        val infoOrValueStr = resourceManager.getString(R.string.payments_checkout_success)
        val descriptionDimen = getDescriptionDimen()
        val visibilities = PaymentCheckoutMercadoPagoStateVisibilities(
            llRedirectVisibility = VisualizeBillUtils.getVisibilityByBooleanInvisible(showRedirect),
            ivIconResultVisibility = VISIBLE
        )

        return PaymentCheckoutMercadoPagoState(
            themeColor = color,
            infoOrValueStr = infoOrValueStr,
            infoOrValueTextSize = descriptionDimen,
            infoOrValueImageResource = R.drawable.payments_success,
            itemsVisibilities=visibilities
        )
    }

    /**
     * No image is passed, so infoOrValueImageResource keeps its payments_error default. The result
     * icon view is VISIBLE and the redirect row is GONE every time.
     */
    override fun createErrorState():PaymentCheckoutMercadoPagoState{
        val defaultTheme = getDefaultTheme()
        val infoOrValueStr = resourceManager.getString(R.string.payments_checkout_error)
        val descriptionDimen = getDescriptionDimen()
        val visibilities = PaymentCheckoutMercadoPagoStateVisibilities(
            llRedirectVisibility = GONE,
            ivIconResultVisibility = VISIBLE
        )

        return PaymentCheckoutMercadoPagoState(
            themeColor = defaultTheme,
            infoOrValueStr = infoOrValueStr,
            infoOrValueTextSize = descriptionDimen,
            itemsVisibilities=visibilities
        )
    }

    /**
     * Here infoOrValueStr holds the transaction value itself rather than a status message. Its
     * size comes from the value dimension instead of the description one. The loading indicator
     * and result icon go back to their INVISIBLE defaults.
     */
    override fun createQRCodeState(transactionValue: String, qrCodeImageUrl:String):PaymentCheckoutMercadoPagoState{
        val dimen = resourceManager.getDimen(R.dimen.mercado_pago_text_status_size_value)
        val defaultTheme = getDefaultTheme()
        val visibilities = PaymentCheckoutMercadoPagoStateVisibilities(
            tvCurrencyVisibility = VISIBLE,
            qrCodeImageVisibility = VISIBLE,
            llScanQRCodeVisibility = VISIBLE
        )

        return PaymentCheckoutMercadoPagoState(
            themeColor = defaultTheme,
            qrCodeImageUrl = qrCodeImageUrl,
            infoOrValueStr = transactionValue,
            infoOrValueTextSize = dimen,
            itemsVisibilities = visibilities
        )
    }

    /**
     * Text size for every status-message state: initial, loading, success and error.
     */
    private fun getDescriptionDimen():Float{
        return resourceManager.getDimen(R.dimen.mercado_pago_text_status_size_description)
    }

    /**
     * Theme colour for every state except success, which uses green instead.
     */
    private fun getDefaultTheme():Int{
        return resourceManager.getColor(R.color.payments_blue_dark)
    }
}
