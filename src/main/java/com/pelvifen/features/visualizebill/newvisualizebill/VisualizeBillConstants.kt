/*
 * Shared literals for the bill screen: cloud process states, error texts, numeric limits used in
 * formatting and tax math, pulling timing, and string separators.
 */
package com.pelvifen.features.visualizebill.newvisualizebill

import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.CloudResponse

object VisualizeBillConstants {
    const val IN_PROCESS_CLOUD_REQUEST = "IN_PROCESS"
    const val PROCESSED_CLOUD_REQUEST = "PROCESSED"
    /**
     * Not const because the template embeds a class reference that is evaluated at runtime.
     */
    val EXCEPTION_ERROR_ON_PULLING_PROCESS = "${CloudResponse::class.java} status:: "
    const val EXCEPTION_ERROR_ON_PROCESS = "Error on get process status: "
    const val EXCEPTION_ERROR_MAX_TRY_PULLING = "Max try pulling"
    const val EXCEPTION_ON_FETCH_DATA_FOR_TAB_MODE = "Error on fetchDataForTabMode"
    const val EXCEPTION_ON_FETCH_DATA_FOR_TABLE_MODE = "Error on fetDataForTableMode"
    const val EXCEPTION_ON_FETCH_DATA = "Error on fetchData"
    const val EXCEPTION_INVALID_OPERATION = "Invalid operation mode: "
    const val ZERO_VALUE = 0F
    const val QUANTITY_ONE = 1F
    const val EMPTY = ""
    const val PERCENT_DIVISOR = 100F
    /**
     * Multiplier used by findDenominatorFormat to scale a fractional quantity before taking its
     * reciprocal.
     */
    const val CEIL_VALUE = 1000F
    const val ONE_DIGIT_HOUR_DIVISOR_LIMIT = 10F

    const val DELAY_PULLING_CLOUD_REQUEST = 3000L
    const val PULLING_RETRY_MAX_TIMES = 10

    /**
     * Splits a message into per-language variants, one of which getVisualizeBillMessageByIdiom
     * picks using Language.lang.
     */
    const val VISUALIZE_BILL_MESSAGE_SEPARATOR = "||"

    const val VISUALIZE_BILL_AVOID_PRODUCT_TAX_SEPARATOR = ";"
}
