/*
 * Outcomes of QR code generation, including two cases where the amount is rejected.
 */
package com.pelvifen.features.onlinepayment.state

enum class ScreenStatus {

    LOADING,
    SUCCESS,
    ERROR_GENERATING_QR_CODE,
    INVALID_VALUE_EQUALS_ZERO,
    INVALID_VALUE_GREATER_THAN_THE_TABLE_TOTAL

}
