package com.pelvifen.features.payments.mercadopago.models.payment_event

import java.util.ArrayList

//Body
class EventResponse(val events: ArrayList<PaymentEvent>)
