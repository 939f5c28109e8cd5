package com.pelvifen.features.payments.mercadopago.models.payment

/**
 * Enum representing different payment destinations.
 *
 * This enum defines the possible recipient systems for payments, each corresponding to a specific
 * payment processor or platform. It is used to identify the intended system where the payment
 * will be processed.
 *
 * @property MERCADO_PAGO Payment intended for Mercado Pago.
 * @property PAG_SEGURO Payment intended for PagSeguro.
 * @property STONE Payment intended for Stone.
 * @property NONE Default option when no specific payment destiny is selected.
 */
enum class PaymentDestiny {

    // Payment will go to Mercado Pago
    MERCADO_PAGO,

    // Payment will go to PagSeguro
    PAG_SEGURO,

    // Payment will go to Stone
    STONE,

    // Default value indicating no specific payment destiny is selected
    NONE
}
