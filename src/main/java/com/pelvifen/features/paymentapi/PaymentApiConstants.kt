/*
 * Shared constants for the payment API: polling delays, transaction status strings and an error
 * code.
 */
package com.pelvifen.features.paymentapi

object PaymentApiConstants {

    const val WAITING_TIME_TRANSACTION_POLLING = 5000L
    const val TIME_TO_START_TRANSACTION_POLLING = 5000L

    const val CANCELED = "CANCELED"
    const val IN_PROCESS = "IN_PROCESS"
    const val PROCESSED = "PROCESSED"
    const val ERROR = "ERROR"

    const val PAYMENT_TRANSACTION_ERROR_CODE = 5000
}
