/*
 * Builds the request bodies sent to QRCodeService and wraps its reply in QRCodeMap. The QR code
 * request is built positionally, so its argument order must match QRCodeRequest's constructor. The
 * order request always holds exactly one item: for example, a transactionValue of 25.5 becomes one
 * BRL item priced 25.5 with quantity 1. Its id, title, description, picture URL and payment token
 * are left as empty strings.
 */
package com.pelvifen.core.services.qrcode.repository.mapper

import com.pelvifen.core.services.qrcode.map.QRCodeMap
import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.LoadOrderRequest
import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.Order
import com.pelvifen.features.payments.mercadopago.models.mercadopago.order.PaymentsMethod
import com.pelvifen.features.payments.mercadopago.models.mercadopago.qrcode.QRCodeRequest

class PaymentQRCodeMapper {
    fun createQRCodeRequest(
        name: String, roomId: String, mpStoreId: String?
    ) = QRCodeRequest(name, true, null, roomId, mpStoreId, null)

    fun createLoadOrderInQRCodeRequest(
        roomId: String, notificationUrl: String, transactionValue: Float
    ) = LoadOrderRequest(
        externalReference = roomId,
        notificationUrl = notificationUrl,
        items = listOf(
            Order(
                id = "",
                title = "",
                currencyId = "BRL",
                unitPrice = transactionValue,
                description = "",
                quantity = 1,
                pictureUrl = ""
            )
        ),
        paymentsMethods = PaymentsMethod(
            token = ""
        )
    )

    fun createQRCodeMap(
        id: Int,
        QRCodeURL: String
    ) = QRCodeMap(
        id = id,
        qrCodeImageUrl = QRCodeURL
    )
}
