/*
 * Builds the list of payment option rows from the enabled payment settings read through
 * DatabaseAccess, the Bluetooth connection state and whether seller mode is on. createState
 * delegates to createPaymentItems, which checks each setting in a fixed order and adds one row per
 * enabled method. Rows other than QR code go through createDynamicPaymentState. Its helpers each
 * derive one field from the same three inputs: whether the processor is PagSeguro, the connection
 * state and seller mode. Settings are reread on every call, so callers must rebuild the list after
 * a connection change to see new flags.
 */
package com.pelvifen.features.payments.features.options.state

import android.view.View

import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.features.payments.features.options.adapter.IPaymentItemAdapter
import com.pelvifen.features.payments.features.options.adapter.PaymentViewTypeConstants.VIEW_TYPE_NO_RECEIVE_CUSTOMER_COLOR
import com.pelvifen.features.payments.pagseguro.bluetooth.Bluetooth
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

class PaymentOptionsStateCreator(private val resourceManager : ResourceManager, private val databaseAccess : DatabaseAccess) {

    /**
     * Returns a new list on each call, and the list is empty when no payment method is enabled.
     */
    fun createState(bluetoothState : Bluetooth.ConnectionState, sellerModeActivated: Boolean): List<IPaymentItemAdapter> {

        return createPaymentItems(bluetoothState, sellerModeActivated)
    }


    private fun createPaymentItems(
        connectionState: Bluetooth.ConnectionState,
        sellerModeActivated: Boolean
    ): List<IPaymentItemAdapter> {

        val paymentItems = mutableListOf<IPaymentItemAdapter>()

        // Only the PagSeguro flag feeds the per-row styling, while the web socket URL gates both
        // the QR code and Pix rows.
        val isPagSeguro = Configs.paymentPSIsEnabled(databaseAccess)
        val webSocketUrl = Configs.getWebSocketUrl(databaseAccess)
        val mercadoPagoIsEnabled = Configs.paymentMPIsEnabled(databaseAccess)

        // Row order in the result follows these checks: QR code, Pix, credit, debit, voucher,
        // cash.
        if (mercadoPagoIsEnabled && !webSocketUrl.isNullOrEmpty()) paymentItems.add(
            MercadoPagoPaymentState(
                VIEW_TYPE_NO_RECEIVE_CUSTOMER_COLOR,
                PaymentType.QRCODE
            )
        )

        // Pix and cash pass CONNECTED instead of the real state, so they stay clickable and full
        // colour, with no alert or loader, even when the connection is down.
        if (Configs.isPixEnabled(databaseAccess) && !webSocketUrl.isNullOrEmpty()) paymentItems.add(
            createDynamicPaymentState(
                isPagSeguro,
                Bluetooth.ConnectionState.CONNECTED,
                R.drawable.payments_icon_pix,
                PaymentType.PIX,
                R.string.payments_options_pix,
                sellerModeActivated
            )
        )

        // Credit, debit and voucher use the real connection state, so under PagSeguro without
        // seller mode they lock while it is CHECKING or DISCONNECTED.
        if (Configs.paymentCreditIsEnabled(databaseAccess)) paymentItems.add(
            createDynamicPaymentState(
                isPagSeguro,
                connectionState,
                R.drawable.payments_icon_credit,
                PaymentType.CREDIT,
                R.string.payments_options_credit,
                sellerModeActivated
            )
        )

        if (Configs.paymentDebitIsEnabled(databaseAccess)) paymentItems.add(
            createDynamicPaymentState(
                isPagSeguro,
                connectionState,
                R.drawable.payments_icon_debit,
                PaymentType.DEBIT,
                R.string.payments_options_debit,
                sellerModeActivated
            )
        )

        if (Configs.paymentVoucherIsEnabled(databaseAccess)) paymentItems.add(
            createDynamicPaymentState(
                isPagSeguro,
                connectionState,
                R.drawable.payments_icon_voucher,
                PaymentType.VR,
                R.string.payments_options_voucher,
                sellerModeActivated
            )
        )

        if (Configs.paymentCashIsEnabled(databaseAccess)) paymentItems.add(
            createDynamicPaymentState(
                isPagSeguro,
                Bluetooth.ConnectionState.CONNECTED,
                R.drawable.payments_icon_cash,
                PaymentType.CASH,
                R.string.payments_options_cash,
                sellerModeActivated
            )
        )

        return paymentItems
    }

    /**
     * viewType is not passed, so these rows keep the default 0. Example: PagSeguro, seller mode
     * off and CHECKING give clickable false, the disabled colour, alert GONE and loader VISIBLE.
     */
    private fun createDynamicPaymentState(
        isPaymentProcessorPagSeguro: Boolean,
        connectionState: Bluetooth.ConnectionState,
        iconResource: Int,
        paymentType: PaymentType,
        paymentNameResource: Int,
        sellerModeActivated: Boolean
    ): DynamicPaymentState {

        val colorState =
            getColorState(
                isPaymentProcessorPagSeguro,
                connectionState,
                sellerModeActivated
            )

        // False only when PagSeguro is the processor, seller mode is off and the state is not
        // CONNECTED; seller mode or another processor always unlocks the row.
        val clickable =
            sellerModeActivated || !isPaymentProcessorPagSeguro || connectionState == Bluetooth.ConnectionState.CONNECTED

        val alertNoConnectionVisibility =
            getAlertVisibilityByConnectionState(
                isPaymentProcessorPagSeguro,
                connectionState,
                sellerModeActivated
            )

        // The typeface and the label are fetched again for each row through ResourceManager.
        val typeFace = resourceManager.getTypeFace(databaseAccess)

        val paymentName = resourceManager.getString(paymentNameResource)

        val loadingVisibility =
            getLoadingVisibilityByConnectionState(
                isPaymentProcessorPagSeguro,
                connectionState,
                sellerModeActivated
            )

        return DynamicPaymentState(
            customerColor = colorState,
            iconResource = iconResource,
            paymentType = paymentType,
            clickable = clickable,
            alertNoConnectionVisibility = alertNoConnectionVisibility,
            typeFace = typeFace,
            paymentName = paymentName,
            loadingVisibility = loadingVisibility
        )
    }

    /**
     * The alert shows only for DISCONNECTED, while CHECKING shows the loader instead, so the two
     * never show together.
     */
    private fun getAlertVisibilityByConnectionState(
        isPaymentProcessorPagSeguro: Boolean,
        connectionState: Bluetooth.ConnectionState,
        sellerModeActivated: Boolean
    ): Int {
        val alertNoConnectionVisibility = when {
            !sellerModeActivated && isPaymentProcessorPagSeguro && connectionState == Bluetooth.ConnectionState.DISCONNECTED -> {
                View.VISIBLE
            }

            else -> {
                View.GONE
            }
        }
        return alertNoConnectionVisibility
    }

    /**
     * Uses the same guard as the alert, differing only in the connection state it tests for.
     */
    private fun getLoadingVisibilityByConnectionState(
        isPaymentProcessorPagSeguro: Boolean,
        connectionState: Bluetooth.ConnectionState,
        sellerModeActivated: Boolean
    ): Int {
        val loadingVisibility = when {
            !sellerModeActivated && isPaymentProcessorPagSeguro && connectionState == Bluetooth.ConnectionState.CHECKING -> {
                View.VISIBLE
            }

            else -> {
                View.GONE
            }
        }
        return loadingVisibility
    }

    /**
     * Mirrors clickable: rows that cannot be tapped get payments_mode_text_disabled, and all
     * others get ColorManager.getColor1.
     */
    private fun getColorState(
        isPaymentProcessorPagSeguro: Boolean,
        connectionState: Bluetooth.ConnectionState,
        sellerModeActivated: Boolean
    ): Int {
        return if (!isPaymentProcessorPagSeguro || sellerModeActivated) {
            ColorManager.getColor1(resourceManager.context)
        } else {
            // This when has no else, so it must cover every ConnectionState value, and any new
            // value added there has to be handled here before this compiles.
            when (connectionState) {
                Bluetooth.ConnectionState.CHECKING, Bluetooth.ConnectionState.DISCONNECTED -> resourceManager.getColor(
                    R.color.payments_mode_text_disabled
                )

                Bluetooth.ConnectionState.CONNECTED -> ColorManager.getColor1(resourceManager.context)
            }
        }
    }

}
