/*
 * Builds the text for the print-password error screen from string resources, with each factory
 * method pairing an error description with a button label. The two printer faults, no paper and no
 * communication, share the same try-again label, while a null or empty password gets an OK label
 * instead. Strings are fetched through the injected ResourceManager on every call, and nothing is
 * cached between calls.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.errorscreen.statecreator

import com.pelvifen.R
import com.pelvifen.core.utils.ResourceManager

class PrintPasswordErrorStateCreator(private val resourceManager: ResourceManager) {

    fun createPrinterNoPaperState(): PrintPasswordErrorViewState {
        return PrintPasswordErrorViewState(
            errorDescriptionText = resourceManager.getString(R.string.payments_error_print_no_paper),
            btnActionText = resourceManager.getString(R.string.payments_checkout_pinpad_try_again)
        )
    }

    fun createPrinterNoCommunicationState(): PrintPasswordErrorViewState {
        return PrintPasswordErrorViewState(
            errorDescriptionText = resourceManager.getString(R.string.payments_error_print_no_connection),
            btnActionText = resourceManager.getString(R.string.payments_checkout_pinpad_try_again)
        )
    }

    fun createPrinterPasswordIsNullOrEmptyErrorState(): PrintPasswordErrorViewState {
        return PrintPasswordErrorViewState(
                errorDescriptionText = resourceManager.getString(R.string.payments_error_password_is_null_or_empty),
                btnActionText = resourceManager.getString(R.string.dialog_waiter_error_ok)
        )
    }

}
