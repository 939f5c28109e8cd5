/*
 * Row model for the QR code option, carrying only a view type and a payment type, with no colour,
 * label or connection flags.
 */
package com.pelvifen.features.payments.features.options.state

import com.pelvifen.features.payments.features.options.adapter.IPaymentItemAdapter
import com.pelvifen.features.payments.pagseguro.enums.PaymentType

data class MercadoPagoPaymentState(

    override val viewType: Int,

    override val paymentType: PaymentType

) : IPaymentItemAdapter
