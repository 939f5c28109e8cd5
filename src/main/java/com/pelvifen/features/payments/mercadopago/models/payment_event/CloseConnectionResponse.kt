package com.pelvifen.features.payments.mercadopago.models.payment_event

//Body
class CloseConnectionResponse
