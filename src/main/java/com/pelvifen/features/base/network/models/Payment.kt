package com.pelvifen.features.base.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

/**
 * A payment made at the tablet, as the cloud order (and POST /v1/payments) carries it. Built from
 * the stored PaymentInfo; the enum values go out in lower case ("credit", "pinpad", "stone").
 * Without a PaymentInfo every field is null.
 */
class Payment(paymentInfo: PaymentInfo?) {

    @Expose
    @SerializedName("value")
    var value: Float? = paymentInfo?.value

    @Expose
    @SerializedName("type")
    var type: String? = paymentInfo?.paymentType?.name?.lowercase()

    @Expose
    @SerializedName("method")
    var method: String? = paymentInfo?.paymentMethod?.name?.lowercase()

    @Expose
    @SerializedName("destiny")
    var destiny: String? = paymentInfo?.destiny?.name?.lowercase()

    @Expose
    @SerializedName("transactionId")
    var transactionId: String? = paymentInfo?.transactionId

    @Expose
    @SerializedName("nsu")
    var nsu: String? = paymentInfo?.nsu

    @Expose
    @SerializedName("cardBrand")
    var cardBrand: String? = paymentInfo?.cardBrand

    @Expose
    @SerializedName("cardNumber")
    var cardNumber: String? = paymentInfo?.cardNumber

    @Expose
    @SerializedName("cardHolderName")
    var cardHolderName: String? = paymentInfo?.cardClientName

    @Expose
    @SerializedName("pinpadId")
    var pinpadId: String? = paymentInfo?.pinpadId

    @Expose
    @SerializedName("paymentDate")
    var paymentDate: String? = paymentInfo?.paymentDate
}
