/*
 * Callback receiving the payment type of a tapped payment-options row.
 */
package com.pelvifen.features.payments.features.options.adapter

import com.pelvifen.features.payments.pagseguro.enums.PaymentType

interface PaymentItemClickListener {
    fun onClickPaymentItem(paymentType: PaymentType)
}
