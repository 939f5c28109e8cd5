/*
 * Describes a payment-options row: its payment type and layout-choosing view type.
 */
package com.pelvifen.features.payments.features.options.adapter

import com.pelvifen.features.payments.pagseguro.enums.PaymentType

interface IPaymentItemAdapter {

    val paymentType: PaymentType

    val viewType: Int
}
