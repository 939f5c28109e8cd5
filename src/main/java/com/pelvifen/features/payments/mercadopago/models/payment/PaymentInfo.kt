/*
 * Holds one payment's amounts, card or QR details, enum classification and delivery data as a Room
 * row that can also be passed around as Serializable; its enum fields need Room type converters to
 * be stored.
 */
package com.pelvifen.features.payments.mercadopago.models.payment

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import java.io.Serializable

/**
 * Because autoGenerate is off and id defaults to 1, every instance built without an explicit id
 * shares the same primary key.
 */
@Entity
data class PaymentInfo(
    @PrimaryKey(autoGenerate = false)
    var id: Int = 1,
    var roomId:String = "",
    var value: Float = 0.0F,
    var totalValue: Float = 0.0f,
    var paidValue: Float = 0.0f,
    var qrCodeImage: String = "",
    var transactionId: String? = "",
    var customerId: String = "",
    var pinpadId: String? = "",
    var nsu: String? = "",
    var cardNumber: String? = "",
    var cardBrand: String? = "",
    var cardClientName: String? = "",
    var cardClientCPF: String? = "",
    var paymentDate: String = "",
    var qrId: Int = 0,
    var tab: String = "",
    var paymentType: PaymentType = PaymentType.NONE,
    var paymentMethod: PaymentMethod = PaymentMethod.NONE,
    var destiny: PaymentDestiny = PaymentDestiny.NONE,
    var deliveryWay: String = ""
): Serializable
