/*
 * Lists the four receipt options, from no receipt to both order and pass.
 */
package com.pelvifen.core.configs

enum class OrderReceiptTypes {
    NO_RECEIPT,
    RECEIPT_ONLY_PASS,
    RECEIPT_ONLY_ORDER,
    RECEIPT_ORDER_AND_PASS,
}
