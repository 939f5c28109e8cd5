/*
 * Turns a payment event map into a success result. createPaymentSuccess first copies the given
 * PaymentInfo with the event's transaction id and image URL, the current timestamp, and the QRCODE
 * type and method. It then builds the Payment from that updated copy, so the payment's value
 * matches the returned info. Missing image URL and customer name keys fall back to EMPTY, while a
 * missing transaction id leaves transactionId null.
 */
package com.pelvifen.features.payments.features.checkout.qrcode.viewmodel

import com.pelvifen.core.extension.getCurrentDateAsFormatYYYYMMDDHHMMSS
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.pagseguro.enums.PaymentMethod
import com.pelvifen.features.payments.pagseguro.enums.PaymentType
import java.util.Date

class PaymentQRCodeSuccessHelper {

    companion object {
        const val EMPTY = ""
    }

    fun createPaymentSuccess(paymentInfo: PaymentInfo, paymentEvent: Map<String, String>): PaymentQRCodeSuccess {
        val updatedPaymentInfo = updatePaymentInfo(paymentInfo, paymentEvent)
        val payment = createPayment(
            updatedPaymentInfo,
            paymentEvent["PAYMENT_EVENT_CUSTOMER_NAME_KEY"]
        )

        return PaymentQRCodeSuccess(updatedPaymentInfo, payment)
    }

    private fun updatePaymentInfo(paymentInfo: PaymentInfo, paymentEvent: Map<String, String>): PaymentInfo {
        return paymentInfo.copy(
            // first field is set to 1
            1,
            transactionId = paymentEvent["PAYMENT_EVENT_ID_KEY"],
            qrCodeImage = paymentEvent["QR_CODE_IMAGE_URL_KEY"] ?: EMPTY,
            paymentDate = Date().getCurrentDateAsFormatYYYYMMDDHHMMSS(),
            paymentType = PaymentType.QRCODE,
            paymentMethod = PaymentMethod.QRCODE
        )
    }

    /**
     * The customer name becomes EMPTY when the event lacks it, the online code is always the same
     * fixed string, and canceled always starts as false.
     */
    private fun createPayment(paymentInfo: PaymentInfo, customerName: String?): Payment {
        return Payment(
            customerName = customerName ?: EMPTY,
            onlineCode = "mercado_pago_wallet",
            value = paymentInfo.value,
            canceled = false
        )
    }
}
