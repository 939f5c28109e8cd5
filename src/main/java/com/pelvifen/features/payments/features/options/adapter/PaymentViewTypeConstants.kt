/*
 * View types for payment rows; 0 selects the customer-colored layout.
 */
package com.pelvifen.features.payments.features.options.adapter

object PaymentViewTypeConstants {
    const val VIEW_TYPE_RECEIVE_CUSTOMER_COLOR = 0
    const val VIEW_TYPE_NO_RECEIVE_CUSTOMER_COLOR = 1
}
