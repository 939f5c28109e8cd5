/*
 * Immutable snapshot of the configuration screen. The visibility fields hold View.VISIBLE or
 * View.GONE. The defaults give an enabled input and a visible test button, with the loading, error
 * and success views hidden.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator

import android.view.View.GONE
import android.view.View.VISIBLE

data class NetworkPrinterConfigViewState(
    val inputIpAddressText: String = "",
    val inputIpAddressEnabled: Boolean = true,

    val textError: String = "",
    val loadingVisibility: Int = GONE,
    val viewsErrorVisibility: Int = GONE,
    val llSuccessVisibility: Int = GONE,
    val btnTestVisibility: Int = VISIBLE,
    val btnTestEnabled: Boolean = true,
    val btnTestText: String = ""
)
