package com.pelvifen.features.payments.mercadopago.models.mercadopago.order

/**
 * The "collector" object of LoadOrderResponse (the account that receives the payment). Nothing
 * reads its fields, so none are mapped; Gson skips the JSON keys.
 */
class Collector
