package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

/**
 * The "internal_metadata" object of LoadOrderResponse. Nothing reads its fields, so none are
 * mapped; Gson skips the JSON keys.
 */
class InternalMetadata
