/*
 * Turns each phase of the printer connection test into a complete view state. It overrides a few
 * fields and leaves the rest at their data class defaults. Labels and error texts come from string
 * resources through ResourceManager.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator

import android.view.View.GONE
import android.view.View.VISIBLE
import com.pelvifen.R
import com.pelvifen.core.utils.ResourceManager

class NetworkPrinterConfigStateCreator(val resourceManager: ResourceManager) {

    /**
     * Idle state: the input and button stay enabled by default, and only the button label is set.
     */
    fun createTestConnectionState(): NetworkPrinterConfigViewState {
        return NetworkPrinterConfigViewState(
            btnTestText = resourceManager.getString(R.string.payments_printing_ip_address_test_connection),
        )
    }

    /**
     * Blocks both IP editing and repeated taps while a test runs, and shows the loading indicator.
     */
    fun createTestingPrinterState(): NetworkPrinterConfigViewState {
        return NetworkPrinterConfigViewState(
            btnTestText = resourceManager.getString(R.string.payments_printing_ip_address_testing_connection),
            inputIpAddressEnabled = false,
            btnTestEnabled = false,
            loadingVisibility = VISIBLE,
        )
    }

    /**
     * Hides the test button and shows the success views. The button text stays at its empty
     * default, because the button is hidden.
     */
    fun createPrintSuccessState(): NetworkPrinterConfigViewState {
        return NetworkPrinterConfigViewState(
            btnTestVisibility = GONE,
            llSuccessVisibility = VISIBLE,
        )
    }

    /**
     * Shows the error views with a connection failure message. The input and button fall back to
     * enabled by default, so the user can retry.
     */
    fun createPrintErrorState(): NetworkPrinterConfigViewState {
        return NetworkPrinterConfigViewState(
            viewsErrorVisibility = VISIBLE,
            btnTestText = resourceManager.getString(R.string.payments_printing_ip_address_test_connection),
            textError = resourceManager.getString(R.string.payments_printing_ip_address_not_was_possible_to_connect)
        )
    }

    /**
     * Same layout as the connection error state, but the message explains that the IP address is
     * invalid.
     */
    fun createInvalidIpAddressState(): NetworkPrinterConfigViewState {
        return NetworkPrinterConfigViewState(
            btnTestText = resourceManager.getString(R.string.payments_printing_ip_address_test_connection),
            viewsErrorVisibility = VISIBLE,
            textError = resourceManager.getString(R.string.payments_printing_ip_address_invalid_ip_address),
        )
    }
}
