/*
 * Integer request codes for the print-password flow, with distinct values from 0 to 3.
 */
package com.pelvifen.features.payments.features.checkout.qrcode

object PrintPasswordConstants {
    const val NONE_REQUEST_CODE = 0
    const val PRINT_PROCESS_ERROR_COMMUNICATION_REQUEST_CODE = 1
    const val PRINT_PROCESS_ERROR_NO_PAPER_REQUEST_CODE = 2
    const val PASSWORD_ERROR_REQUEST_CODE = 3
}
